package it.mivenia.android.search.presentation

/**
 * FiltersVisible carries the item count. FiltersInvisible carries nothing.
 */
sealed interface FiltersVisibility {
    data object FiltersInvisible : FiltersVisibility

    data class FiltersVisible(val itemsCount: Int) : FiltersVisibility
}
