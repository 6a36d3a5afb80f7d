/*
 * A cold flow that emits, for each search UI state from the source, whether the filters delegate
 * reports active filters at that moment; the content of each state is ignored.
 */
package agency.detail

import it.mivenia.android.agency.presentation.AgencyDetailViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import search.SearchUiState

internal class FilterStateFlowMapper(
    source: StateFlow<SearchUiState>,
    val viewModel: AgencyDetailViewModel
) : Flow<Boolean> {
    @JvmField
    val source: Flow<SearchUiState> = source

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every upstream state is mapped to the current filters flag
        source.collect {
            // The same value can be emitted several times in a row, because nothing drops repeats.
            collector.emit(viewModel.filtersDelegate.hasActiveFilters())
        }
    }
}
