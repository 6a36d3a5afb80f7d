package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

/**
 * Accordion row with single or multi selection. cleanup is handed on as the value mappings.
 */
class CategoryFilter(
    icon: ValueFilterProvider<*>,
    title: ValueFilterProvider<*>,
    summaryKey: ValueFilterProvider<*>,
    cleanup: Function3<*, *, *, *>,
    childrenKeys: (FiltersState) -> Map<String, String>,
) : FilterDefinition(
    id = "categoria_tipologia",
    type = FilterType.ACCORDION_SINGLE_MULTI,
    keyMode = FilterKeyMode.IDS,
    icon = icon,
    title = title,
    summaryKey = summaryKey,
    valueMappings = cleanup,
) {
    /**
     * Filter key is fixed to "categoria". childrenKeys derives a key map from each state.
     */
    private val filterKey = Companion.PROPERTY_CATEGORY_KEY
    private val childrenKeys: (FiltersState) -> Map<String, String> = childrenKeys

    companion object {
        private const val PROPERTY_CATEGORY_KEY = "categoria"
    }
}
