/*
 * Converts each emitted list of ad details with the use case's mapper and forwards the result to a
 * collector of ad responses.
 */
package app.homepage.interactor

import ad.data.AdResponse
import it.mivenia.android.model.entity.AdDetail
import kotlinx.coroutines.flow.FlowCollector

internal class RecentAdsFlow<T>(
    private val upstream: FlowCollector<List<AdResponse>>,
    private val mapper: RecentAdsUseCase
) : FlowCollector<List<AdDetail>> {

    override suspend fun emit(value: List<AdDetail>) {
        // The upstream collector only ever receives mapped lists.
        upstream.emit(mapper.mapper.map(value))
    }
}
