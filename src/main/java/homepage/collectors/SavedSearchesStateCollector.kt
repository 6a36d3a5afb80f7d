/*
 * Updates the saved-searches view from the view model's showAllStateFlow. A private FlowCollector
 * handles each state. WithSearches fades the view in, sets its show-all button, passes in the
 * searches and calls hideEmptyState. NoSearches fades the view out, and any other state is
 * ignored.
 */
package homepage.collectors

import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.homepage.presentation.SearchesState
import kotlinx.coroutines.flow.FlowCollector

internal class SavedSearchesStateCollector(
    private val fragment: HomePageFragment,
) {

    suspend fun collect() {
        with(HomePageFragment.Companion) {
            // This suspends until the flow completes or the calling coroutine is cancelled, with
            // states applied in order.
            fragment.viewModel.showAllStateFlow.collect(SavedSearchesStateEmitter(fragment))
        }
    }

    private class SavedSearchesStateEmitter(
        private val fragment: HomePageFragment,
    ) : FlowCollector<SearchesState> {

        override suspend fun emit(state: SearchesState) {
            with(HomePageFragment.Companion) {
                when (state) {
                    is SearchesState.WithSearches -> {
                        fragment.binding.savedSearchesView.fadeVisibility(hidden = false)
                        fragment.binding.savedSearchesView.setVisibilityShowAll(
                            state.isShowAllButtonVisible)
                        // The list is handed straight to the view through setItems, not through an
                        // adapter.
                        fragment.binding.savedSearchesView.setItems(state.searches)
                        fragment.hideEmptyState()
                    }
                    is SearchesState.NoSearches -> {
                        fragment.binding.savedSearchesView.fadeVisibility(hidden = true)
                    }
                    else -> Unit
                }
            }
        }
    }
}
