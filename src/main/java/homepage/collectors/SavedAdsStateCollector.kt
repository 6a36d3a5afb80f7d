/*
 * Reflects the view model's adsStateFlow in the saved-ads section of the home page. A private
 * FlowCollector receives each state. WithAds fades the view in, sets the show-all button and
 * submits the ads to savedAdsAdapter. NoAds fades the view out.
 */
package homepage.collectors

import it.mivenia.android.homepage.presentation.AdsVisibilityState
import it.mivenia.android.homepage.presentation.HomePageFragment
import kotlinx.coroutines.flow.FlowCollector

internal class SavedAdsStateCollector(
    private val fragment: HomePageFragment,
) {

    suspend fun collect() {
        with(HomePageFragment.Companion) {
            // Collection suspends until the flow completes or the coroutine is cancelled. Each
            // state is applied in arrival order.
            fragment.viewModel.adsStateFlow.collect(SavedAdsStateEmitter(fragment))
        }
    }

    private class SavedAdsStateEmitter(
        private val fragment: HomePageFragment,
    ) : FlowCollector<AdsVisibilityState> {

        override suspend fun emit(state: AdsVisibilityState) {
            with(HomePageFragment.Companion) {
                when (state) {
                    is AdsVisibilityState.WithAds -> {
                        fragment.binding.savedAdsView.fadeVisibility(hidden = false)
                        fragment.binding.savedAdsView.setShowAllVisible(state.isShowAllButtonVisible)
                        fragment.savedAdsAdapter.submitItems(state.ads, false)
                        // Only this branch calls hideEmptyState. Other states leave it untouched.
                        fragment.hideEmptyState()
                    }
                    is AdsVisibilityState.NoAds -> {
                        fragment.binding.savedAdsView.fadeVisibility(hidden = true)
                    }
                    else -> Unit
                }
            }
        }
    }
}
