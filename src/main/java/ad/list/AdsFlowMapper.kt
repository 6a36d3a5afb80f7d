/*
 * Adapts a flow of ImmutableAdResponse lists into one of AdResponse lists. Collecting it collects
 * upstream through AdsMappingCollector, which converts every element with toSearchState and emits
 * the mapped list downstream; nothing runs before collect.
 */
package ad.list

import ad.data.AdResponse
import app.ads.result.ImmutableAdResponse
import app.core2.toSearchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdsFlowMapper(
    private val upstream: Flow<List<ImmutableAdResponse>>
) : Flow<List<AdResponse>> {

    override suspend fun collect(collector: FlowCollector<List<AdResponse>>) {
        upstream.collect(
            AdsMappingCollector(collector)
        )
    }

    class AdsMappingCollector(
        private val collector: FlowCollector<List<AdResponse>>
    ) : FlowCollector<List<ImmutableAdResponse>> {
        override suspend fun emit(value: List<ImmutableAdResponse>) {
            collector.emit(value.map { it.toSearchState() })
        }
    }

}
