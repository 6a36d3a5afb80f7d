/*
 * Reloads the ad list when the parent view model's sort order changes. collectState suspends while
 * it feeds orderUiStateFlow into PickerOrderCollector, which updates the list view model and
 * starts loading.
 */
package ad.list

import it.mivenia.android.ad.collection.presentation.AdsListFragment
import app.core2.l_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Log2

class ListStateCollector(
    private val fragment: AdsListFragment
) {
    class PickerOrderCollector(
        private val fragment: AdsListFragment
    ) : FlowCollector<OrderUiState> {
        override suspend fun emit(value: OrderUiState) {
            with(fragment.viewModel) {
                val newField = value.field
                val newDirection = value.direction

                Log2.d("AdsListViewModel", "PickerOrderSelectedEvent")
                // Repeated emissions of the same field and direction are skipped, so re-selecting
                // the current order triggers no reload.
                if (newField != sortField || newDirection != sortDirection) {
                    sortField = newField
                    sortDirection = newDirection
                    l_2.n(this).launch { loadFirstPage() }
                }
            }
        }
    }

    suspend fun collectState() {
        fragment.parentViewModel.orderUiStateFlow.collect(PickerOrderCollector(fragment))
    }
}
