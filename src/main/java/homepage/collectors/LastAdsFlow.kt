/*
 * Turns each list of ad responses from upstream into one section state for the last-ads block.
 * Collecting wraps the downstream collector in SearchesFlowCollector, which maps every response
 * with AdMapper and emits exactly one state per upstream list.
 */
package homepage.collectors

import ad.data.AdResponse
import ad.listing.AdMapper
import it.mivenia.android.homepage.presentation.AdsSectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.Log2

class LastAdsFlow internal constructor(
    upstream: Flow<List<AdResponse>>
) : Flow<AdsSectionState>
{

    private val upstream: Flow<List<AdResponse>> = upstream

    override suspend fun collect(collector: FlowCollector<AdsSectionState>) {
        upstream.collect(SearchesFlowCollector(collector))
    }

    class SearchesFlowCollector(
        private val collector: FlowCollector<AdsSectionState>
    ) : FlowCollector<List<AdResponse>> {

        override suspend fun emit(value: List<AdResponse>) {
            Log2.debug("HomePageViewModel", "Last ads: %s", value)
            // An empty list gives NoAds, while three responses give WithAds holding three mapped
            // ads in the same order.
            val state = value.takeIf { ads ->
                ads.isNotEmpty()
            }?.map { response ->
                AdMapper.map(response)
            }?.let { ads ->
                AdsSectionState.WithAds(ads)
            } ?: AdsSectionState.NoAds

            collector.emit(state)
        }
    }
}
