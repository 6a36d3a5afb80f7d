/*
 * Maps each search state from the source into a ChipFiltersUiState, rebuilding the chips from the
 * chip filters manager on every emission.
 */
package search.results2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChipFiltersFlow(
    private val source: m20.y0_2<SearchStateModel>,
    private val viewModel: SearchResultsViewModel,
) : Flow<ChipFiltersUiState> {
    override suspend fun collect(collector: FlowCollector<ChipFiltersUiState>) {
        source.collect {
            // Only the state's search is read, so changes to its other fields do not affect the
            // chips.
            val filters = viewModel.chipFiltersManager.createFilters(it.search)
            collector.emit(ChipFiltersUiState(filters))
        }
    }
}
