/*
 * Keeps the recent-searches view in step with the view model's searchesStateFlow. Each emitted
 * state goes to a private FlowCollector. WithSearches shows the view, sets its show-all button and
 * gives it the searches. NoSearches fades it out, and other states change nothing.
 */
package homepage.collectors

import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.homepage.presentation.SearchListState
import kotlinx.coroutines.flow.FlowCollector

internal class RecentSearchesStateCollector(
    private val fragment: HomePageFragment,
) {

    suspend fun collect() {
        with(HomePageFragment.Companion) {
            // This suspends until the flow completes or the calling coroutine is cancelled, with
            // states handled in emission order.
            fragment.viewModel.searchesStateFlow.collect(RecentSearchesStateEmitter(fragment))
        }
    }

    private class RecentSearchesStateEmitter(
        private val fragment: HomePageFragment,
    ) : FlowCollector<SearchListState> {

        override suspend fun emit(state: SearchListState) {
            with(HomePageFragment.Companion) {
                when (state) {
                    is SearchListState.WithSearches -> {
                        fragment.binding.recentSearchesView.fadeVisibility(hidden = false)
                        fragment.binding.recentSearchesView.setVisibilityShowAll(
                            state.isShowAllButtonVisible)
                        // Items are set straight on the view, not through an adapter as the ads
                        // sections do.
                        fragment.binding.recentSearchesView.setItems(state.searches)
                        fragment.hideEmptyState()
                    }
                    is SearchListState.NoSearches -> {
                        fragment.binding.recentSearchesView.fadeVisibility(hidden = true)
                    }
                    else -> Unit
                }
            }
        }
    }
}
