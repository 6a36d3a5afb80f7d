/*
 * Adapts a stream of raw ad lists into visibility states: collecting this flow collects the
 * upstream through SavedAdsCollector, which maps each list and forwards exactly one state per list
 * to the downstream collector on the same coroutine.
 */
package homepage.collectors

import ad.data.AdResponse
import it.mivenia.android.homepage.presentation.AdsVisibilityState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.Log2 as Log
import ad.listing.AdMapper

internal class MapSavedAdsFlow(
    private val upstream: Flow<List<AdResponse>>
) : Flow<AdsVisibilityState> {

    override suspend fun collect(collector: FlowCollector<AdsVisibilityState>) {
        upstream.collect(
            collector = SavedAdsCollector(collector)
        )
    }

    private class SavedAdsCollector(
        private val collector: FlowCollector<AdsVisibilityState>
    ) : FlowCollector<List<AdResponse>> {

        override suspend fun emit(value: List<AdResponse>) {
            Log.debug(TAG, "Saved ads: %s", value)
            // An empty list yields NoAds; otherwise every response is mapped, and the show-all
            // button appears only past one ad: 1 ad leaves it hidden, 3 ads show it.
            val result = if (value.isNotEmpty()) {
                val ads = value.map { adResponse ->
                    AdMapper.map(adResponse)
                }

                AdsVisibilityState.WithAds(
                    ads = ads,
                    isShowAllButtonVisible = ads.size > 1
                )
            } else {
                AdsVisibilityState.NoAds
            }

            collector.emit(result)
        }

        companion object {
            private const val TAG = "HomePageViewModel"
        }
    }
}
