/*
 * Turns a flow of AdDetail lists into a flow of AdResponse lists. collect wraps the downstream
 * collector in a private collector, so each emitted list goes through the dependencies' mapper
 * before it is passed on. Every source emission gives exactly one mapped emission, in the same
 * order, and nothing runs until the flow is collected.
 */
package app.ads.domain

import ad.data.AdResponse
import it.mivenia.android.model.entity.AdDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlacklistedAdsFlow(
    private val source: Flow<List<AdDetail>>,
    private val mapper: BlacklistedAdsDependencies,
): Flow<List<AdResponse>> {

    private class BlacklistedAdsCollector<T>(
        private val collector: FlowCollector<List<AdResponse>>,
        private val dependencies: BlacklistedAdsDependencies,
    ): FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit(
                dependencies.mapper.map(value as List<AdDetail>)
            )
        }
    }

    override suspend fun collect(collector: FlowCollector<List<AdResponse>>) {
        source.collect(
            BlacklistedAdsCollector(collector, mapper)
        )
    }
}
