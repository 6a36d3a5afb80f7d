/*
 * Turns a flow of AdDetail lists into a flow of AdResponse lists. collect wraps the downstream
 * collector so each source list goes through the dependencies' mapper before being emitted.
 * Emissions map one to one, keep their order, and nothing runs until collection.
 */
package app.ads.domain

import ad.data.AdResponse
import it.mivenia.android.model.entity.AdDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SavedAdsFlow(
    private val source: Flow<List<AdDetail>>,
    private val dependencies: SavedAdsDependencies,
): Flow<List<AdResponse>> {

    private class SavedAdsCollector<T>(
        private val collector: FlowCollector<List<AdResponse>>,
        private val dependencies: SavedAdsDependencies,
    ): FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit(
                dependencies.mapper.map(value as List<AdDetail>)
            )
        }
    }

    override suspend fun collect(collector: FlowCollector<List<AdResponse>>) {
        source.collect(
            SavedAdsCollector(collector, dependencies)
        )
    }
}
