/*
 * Turns each AgencySearch emitted upstream into a list of chips: one per filter that has a built
 * row, followed by a sort chip. Each emission consults the delegate's filter store, the sort
 * options builder and the search store, and rebuilds filter rows through the delegate. Chips
 * therefore follow the store's current state rather than only the emitted value. Being cold, every
 * collect starts a separate upstream collection.
 */
package agency.detail

import agency.model.AgencyChipFilter
import agency.model.AgencySearch
import app.filter.rows.FilterType
import app.row.RowModel
import app.search.mapping.toSearch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R
import preference.PreferenceOption

class SearchResultFlow(
    private val upstream: Flow<AgencySearch>,
    private val delegate: AgencyFiltersDelegate
) : Flow<List<AgencyChipFilter>> {

    override suspend fun collect(collector: FlowCollector<List<AgencyChipFilter>>) {
        upstream.collect(SearchResultCollector(collector, delegate))
    }

    class SearchResultCollector(
        private val collector: FlowCollector<List<AgencyChipFilter>>,
        private val delegate: AgencyFiltersDelegate
    ) : FlowCollector<AgencySearch> {

        override suspend fun emit(
            value: AgencySearch
        ) {
            val search = value.toSearch()
            val filtersApi = delegate.filtersStore
            val state = filtersApi.state

            val sortKey = search.orderField ?: ""
            // The builder is closed after use. The first option flagged selected wins, and if none
            // is flagged, selected stays null.
            val selected: PreferenceOption? = delegate.optionsRepository.createSortOptionsBuilder().use { sortOptions ->
                val options = sortOptions.buildSortOptions(sortKey)
                var found: PreferenceOption? = null
                for (option in options.options) {
                    if (option.selected) {
                        found = option
                        break
                    }
                }
                found
            }

            // Order 0 marks the default sort. For example, a selected option with order 2 gives a
            // checked chip labelled with its name, while order 0 or no match gives the unchecked
            // generic label.
            val isDefaultSort = selected == null || selected.order == 0

            // Falls back to the generic label when no non-default sort order is selected
            val sortLabel = selected
                ?.name
                ?.takeIf { !isDefaultSort }
                ?: filtersApi.getString(R.string._ordina, null)

            val sortFilterChip = AgencyChipFilter(
                id = "ordina",
                title = sortLabel,
                isChecked = !isDefaultSort
            )

            // The store is closed after looking up the entry for this search; its subtitlePrefix,
            // if any, replaces the label of selected RADIO chips.
            val resultTitle = delegate.searchRepository.store.use {
                it.findElement(search)
            }

            val subtitlePrefix = resultTitle.subtitlePrefix

            val chips = ArrayList<AgencyChipFilter>()
            val filterList = filtersApi.filterList
            for (filter in filterList) {
                // Rows are rebuilt for each filter, and a filter with no row under its id gets no
                // chip.
                val filters = delegate.buildFilterItems()
                var rowBuilder: RowModel? = null
                for (row in filters) {
                    if (row.key == filter.id) {
                        rowBuilder = row
                        break
                    }
                }

                var chip: AgencyChipFilter? = null
                if (rowBuilder != null) {
                    val title = filter.title.resolveItems(state)
                    val isSelected = rowBuilder.selected
                    val id = filter.id
                    // Selected chips show the row label (empty if it has none), or the formatted
                    // chip value for a RANGE filter. Unselected chips repeat the title as their
                    // label.
                    val label = if (isSelected) {
                        var rowLabel = rowBuilder.label ?: ""
                        when (filter.type) {
                            FilterType.RADIO -> if (subtitlePrefix != null) {
                                rowLabel = subtitlePrefix
                            }
                            FilterType.RANGE -> {
                                rowLabel = java.lang.String.valueOf(
                                    state.getFormattedValues(filter.id, filter)["formatted_chip_filter"]
                                )
                            }
                            else -> {}
                        }
                        rowLabel
                    } else {
                        title
                    }
                    // The title is always the filter title, and the computed text goes into label.
                    chip = AgencyChipFilter(id = id, title = title, label = label, isChecked = isSelected)
                }

                if (chip != null) {
                    chips.add(chip)
                }
            }

            // For example, filters A (selected RADIO, prefix "Rome") and B (unselected) give [A
            // labelled Rome, B labelled with its title, sort chip]. The sort chip always comes
            // last.
            val result = chips + listOf(sortFilterChip)
            collector.emit(result)
        }
    }
}
