/*
 * Drives the home page's recent-ads section from the view model's adsListStateFlow. A private
 * FlowCollector handles each state: WithAds fades the view in, sets the show-all button and
 * submits the ads to recentAdsAdapter. NoAds fades the view out.
 */
package homepage.collectors

import it.mivenia.android.homepage.presentation.AdsListState
import it.mivenia.android.homepage.presentation.HomePageFragment
import kotlinx.coroutines.flow.FlowCollector

internal class RecentAdsStateCollector(
    private val fragment: HomePageFragment,
) {

    suspend fun collect() {
        with(HomePageFragment.Companion) {
            // This suspends until the flow completes or the coroutine is cancelled. States are
            // applied one at a time, in order.
            fragment.viewModel.adsListStateFlow.collect(RecentAdsStateEmitter(fragment))
        }
    }

    private class RecentAdsStateEmitter(
        private val fragment: HomePageFragment,
    ) : FlowCollector<AdsListState> {

        override suspend fun emit(state: AdsListState) {
            with(HomePageFragment.Companion) {
                when (state) {
                    is AdsListState.WithAds -> {
                        fragment.binding.recentAdsView.fadeVisibility(hidden = false)
                        fragment.binding.recentAdsView.setShowAllVisible(state.isShowAllButtonVisible)
                        fragment.recentAdsAdapter.submitItems(state.ads, false)
                        // NoAds does not call hideEmptyState; only a populated section does.
                        fragment.hideEmptyState()
                    }
                    is AdsListState.NoAds -> {
                        fragment.binding.recentAdsView.fadeVisibility(hidden = true)
                    }
                    else -> Unit
                }
            }
        }
    }
}
