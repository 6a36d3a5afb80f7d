/*
 * Turns each emitted search state into whether its search has any filters set, using a fresh
 * filters object for each state.
 */
package search.results2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdFilterPredicate(
    private val source: m20.y0_2<SearchStateModel>,
    private val viewModel: SearchResultsViewModel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { state ->
            // The filters instance is closed after being queried
            val hasFilters = viewModel.filtersFactory.create().use { filters ->
                filters.setSearch(state.search)
                // use closes the filters object even if setSearch or hasFilters throws, and
                // otherwise yields this result.
                filters.hasFilters()
            }
            collector.emit(hasFilters)
        }
    }
}
