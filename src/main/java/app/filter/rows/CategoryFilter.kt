/*
 * Defines the accordion row with the fixed id categoria_tipologia and id-style keys, passing the
 * icon, title, summary and cleanup providers straight to FilterDefinition.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

/**
 * Accordion row with single or multi selection.
 */
class CategoryFilter(
    icon: ValueFilterProvider<Int?>,
    title: ValueFilterProvider<String>,
    summaryKey: ValueFilterProvider<Int?>,
    cleanup: Function3<FiltersState, FilterDefinition, Map<String, Any?>, Any?>,
    childrenKeys: (FiltersState) -> Map<String, String>,
) : FilterDefinition(
    id = "categoria_tipologia",
    section = FilterType.ACCORDION_SINGLE_MULTI,
    format = FilterKeyMode.IDS,
    icon = icon,
    title = title,
    summaryKey = summaryKey,
    cleanup = cleanup,
) {
    /**
     * Public copy of the private constant below, so callers can read the key.
     */
    val filterKey = Companion.PROPERTY_CATEGORY_KEY
    /**
     * Stored on this class only; it is not passed to FilterDefinition.
     */
    val childrenKeys: (FiltersState) -> Map<String, String> = childrenKeys

    companion object {
        private const val PROPERTY_CATEGORY_KEY = "categoria"
    }
}
