/*
 * Looks up the label of the row's value and of the "contratto" filter's value, each read under key
 * "0" with getValueOrDefault and matched with findElement. It returns the row's id, resolved title
 * and label, plus a "tipologia_label1" property that joins both labels, for example "A • B".
 */
package app.filters.definitions

import app.filter.rows.FilterDefinition
import app.filter.rows.SearchPropertiesWrapper
import app.search.mapping.SearchProperty
import it.mivenia.android.filters.domain.FiltersState

object TipologiaLabelBuilder : (FiltersState, FilterDefinition) -> SearchPropertiesWrapper {

    override operator fun invoke(state: FiltersState, row: FilterDefinition): SearchPropertiesWrapper {
        val filterId = row.id
        val label = state.findElement(state.getValueOrDefault("0", filterId).toString(), row).label(state)
        val contratto = state.getFilter("contratto")
        val contrattoLabel = state.findElement(state.getValueOrDefault("0", contratto.id).toString(), contratto).label(state)
        return SearchPropertiesWrapper(
            listOf(SearchProperty(filterId, row.title.resolve(state, null), label)),
            listOf(SearchProperty("tipologia_label1", "", label + " • " + contrattoLabel))
        )
    }
}
