/*
 * Shows or hides the home page's last-ads section from the view model's lastAdsState flow.
 * collect() passes each emitted state to a private FlowCollector, which fades the section in and
 * fills it, or fades it out. Any other state leaves the section as it is.
 */
package homepage.collectors

import it.mivenia.android.homepage.presentation.AdsSectionState
import it.mivenia.android.homepage.presentation.HomePageFragment
import kotlinx.coroutines.flow.FlowCollector

internal class LastAdsStateCollector(
    private val fragment: HomePageFragment,
) {

    suspend fun collect() {
        with(HomePageFragment.Companion) {
            // This suspends until the flow completes or the calling coroutine is cancelled, and
            // states are handled in the order they arrive.
            fragment.viewModel.lastAdsState.collect(LastAdsStateEmitter(fragment))
        }
    }

    private class LastAdsStateEmitter(
        private val fragment: HomePageFragment,
    ) : FlowCollector<AdsSectionState> {

        override suspend fun emit(state: AdsSectionState) {
            with(HomePageFragment.Companion) {
                when (state) {
                    is AdsSectionState.WithAds -> {
                        fragment.binding.lastAdsView.fadeVisibility(hidden = false)
                        fragment.binding.lastAdsView.setShowAllVisible(state.isShowAllButtonVisible)
                        fragment.lastAdsAdapter.submitItems(state.ads, false)
                        // Only a WithAds state calls hideEmptyState; a NoAds state hides just this
                        // section.
                        fragment.hideEmptyState()
                    }
                    is AdsSectionState.NoAds -> {
                        fragment.binding.lastAdsView.fadeVisibility(hidden = true)
                    }
                    else -> Unit
                }
            }
        }
    }
}
