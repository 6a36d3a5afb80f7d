/*
 * Turns a flow of row lists into a flow of filter-list UI states. Collecting a MappedFilterFlow
 * collects the upstream through a MappingCollector, which builds one state for each emitted list
 * and hands it straight to the downstream collector, so states come out in upstream order.
 */
package app.filters

import app.row.RowModel
import app.search.filter.RowFilterFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFilterFlow(
    private val upstream: Flow<List<RowModel>>,
    private val viewModel: FiltersViewModel,
) : Flow<FilterListUiState> {

    private class MappingCollector(
        private val downstream: FlowCollector<FilterListUiState>,
        private val viewModel: FiltersViewModel,
    ) : FlowCollector<List<RowModel>> {

        override suspend fun emit(value: List<RowModel>) {
            // Each row's position is its index for the factory. Rows for which the factory returns
            // null are dropped, so five rows can give fewer than five filter items.
            val filterItems = value.mapIndexedNotNull { index, model ->
                RowFilterFactory.createFilter(index, model)
            }
            downstream.emit(FilterListUiState(filterItems))
        }
    }

    override suspend fun collect(collector: FlowCollector<FilterListUiState>) {
        // Each call to collect starts its own upstream collection with a fresh MappingCollector.
        upstream.collect(MappingCollector(collector, viewModel))
    }
}

/** The rows as the screen's filter list, mapped by [MappedFilterFlow]. */
fun Flow<List<RowModel>>.mapToFilterList(viewModel: FiltersViewModel) = MappedFilterFlow(this, viewModel)
