package app.filters.definitions

import app.filter.rows.FilterDefinition
import app.filter.rows.SearchPropertiesWrapper
import entries.EntryPointResolver
import it.mivenia.android.filters.domain.FiltersState

object TipologiaLabelBuilder : (FiltersState, FilterDefinition) -> SearchPropertiesWrapper {

    override operator fun invoke(state: FiltersState, row: FilterDefinition): SearchPropertiesWrapper {
        val filterId = row.filterId
        // Uses the value stored under key "0", or the default, to find this row's section label.
        val label = state.findElement(state.getValueOrDefault("0", filterId).toString(), row).section(state)
        val contratto = state.getFilter("contratto")
        val contrattoLabel = state.findElement(state.getValueOrDefault("0", contratto.filterId).toString(), contratto).section(state)
        // The second entry joins the two section labels with a bullet, so "A" and "B" become "A •
        // B".
        return SearchPropertiesWrapper(
            listOf(EntryPointResolver.createEntry(filterId, row.title.resolve(state, null), label)),
            listOf(EntryPointResolver.createEntry("tipologia_label1", "", label + " • " + contrattoLabel))
        )
    }
}
