/*
 * Builds chip properties for the category filter. The filter's own property pairs its title with
 * the selected element's label. A "tipologia_label1" property carries that label, with the
 * contract suffix appended for most categories.
 */
package app.filters.config

import app.filter.rows.FilterDefinition
import app.filter.rows.SearchPropertiesWrapper
import it.mivenia.android.filters.domain.FiltersState
import chips.searchPropertyOf

object FilterLabelBuilder : (FiltersState, FilterDefinition) -> SearchPropertiesWrapper {
    override fun invoke(filtersState: FiltersState, filter: FilterDefinition): SearchPropertiesWrapper {
        val filterId = filter.id
        // The string template makes this non-null, and the result is passed to findElement as is.
        val categoryId = "${filtersState.getValueOrDefault("0", filterId)}"
        val currElem = filtersState.findElement(categoryId, filter)
        val label = currElem.label.invoke(filtersState)
        val searchProperty = listOf(searchPropertyOf(filterId, filter.title.resolve(filtersState, null), label))
        // The contract value is read the same way, using the id of the "contratto" filter.
        val contractId = "${filtersState.getValueOrDefault("0", filtersState.getFilter("contratto").id)}"
        val titleSuffix = FilterConfig.contractSuffix(filtersState, contractId)
        val labelForApi = when {
            // Example: category "RE" with contract "V" gives "label • suffix". Categories TE, ST
            // and NC, or contract "AS", get the bare label.
            categoryId != "TE" && categoryId != "ST" && categoryId != "NC" && contractId != "AS" -> "$label • $titleSuffix"
            else -> label
        }
        return SearchPropertiesWrapper(searchProperty, listOf(searchPropertyOf("tipologia_label1", "", labelForApi)))
    }
}
