package filters.search

/** Applies the selected filters (FiltersSearchHandler). */
interface FiltersSearcher {
    fun applyFilters()
}
