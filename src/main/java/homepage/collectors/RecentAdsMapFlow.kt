/*
 * Maps each upstream list of ad responses to an AdsListState for the downstream collector, one
 * state per list, through the private RecentAdsCollector; it follows the same steps as
 * MapSavedAdsFlow but produces AdsListState.
 */
package homepage.collectors

import ad.data.AdResponse
import it.mivenia.android.homepage.presentation.AdsListState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.Log2 as Log
import ad.listing.AdMapper

internal class RecentAdsMapFlow(
    private val upstream: Flow<List<AdResponse>>
) : Flow<AdsListState> {
    override suspend fun collect(collector: FlowCollector<AdsListState>) {
        upstream.collect(
            collector = RecentAdsCollector(collector)
        )
    }

    private class RecentAdsCollector(
        private val collector: FlowCollector<AdsListState>
    ) : FlowCollector<List<AdResponse>> {

        override suspend fun emit(value: List<AdResponse>) {
            Log.debug(TAG, "Recent ads: %s", value)
            // Empty input becomes NoAds; otherwise each response goes through AdMapper, and the
            // show-all button is visible only for two or more ads, so a single ad gives false.
            val result = if (value.isNotEmpty()) {
                val ads = value.map { adResponse ->
                    AdMapper.map(adResponse)
                }

                AdsListState.WithAds(
                    ads = ads,
                    isShowAllButtonVisible = ads.size > 1
                )
            } else {
                AdsListState.NoAds
            }
            collector.emit(result)
        }

        companion object {
            private const val TAG = "HomePageViewModel"
        }
    }
}
