/*
 * Turns each upstream list of AdResponse into a list of AdUiModel. Every collect subscribes to the
 * upstream once. Each emitted list is mapped element by element through AdMapper.map, keeping its
 * order, before it reaches the downstream collector.
 */
package ad.list

import ad.data.AdResponse
import app.ui.model.AdUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ad.listing.AdMapper

class MappedAdsFlow(private val upstream: AdsFlowMapper) : Flow<List<AdUiModel>> {

    override suspend fun collect(collector: FlowCollector<List<AdUiModel>>) = upstream.collect(MappedAdsCollector(collector))

    private class MappedAdsCollector(private val downstream: FlowCollector<List<AdUiModel>>) : FlowCollector<List<AdResponse>> {

        override suspend fun emit(response: List<AdResponse>) = downstream.emit(response.map(AdMapper::map))

    }

}
