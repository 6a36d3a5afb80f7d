package filtermodel

import app.filter.rows.FilterDefinition
import app.filter.rows.FilterType
import it.mivenia.android.filters.domain.FiltersState

/**
 * An ACCORDION row: its elements are those of the filter [groupKey]; [childKeys] maps an element id
 * to the filter that lists that element's children.
 */
open class AccordionFilter(
    id: String,
    val groupKey: String?,
    val childKeys: (FiltersState) -> Map<String, String>,
) : FilterDefinition(id, FilterType.ACCORDION)
