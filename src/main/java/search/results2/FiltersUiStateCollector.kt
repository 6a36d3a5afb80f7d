/*
 * Binds each chip filter state emitted by the view model onto the fragment's chip filter list.
 */
package search.results2

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SearchResultsFragment.collectFiltersState() { FiltersUiStateCollector(this)() }

class FiltersUiStateCollector(private val fragment: SearchResultsFragment) {

    suspend operator fun invoke(): Unit =
        fragment.viewModel.chipFiltersUiState
            .collect(FiltersUiStateEmitter(fragment))

    class FiltersUiStateEmitter(private val fragment: SearchResultsFragment) :
        FlowCollector<ChipFiltersUiState> {
        override suspend fun emit(value: ChipFiltersUiState) {
            // An empty filter list changes nothing, so the list keeps its previous visibility and
            // chips rather than being hidden.
            if (value.filters.isNotEmpty()) {
                fragment.binding.chipFiltersList.isVisible = true
                fragment.binding.chipFiltersList.bindFilters(value.filters)
            }
        }

    }
}
