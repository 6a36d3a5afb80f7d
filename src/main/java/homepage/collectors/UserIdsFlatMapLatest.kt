/*
 * Fetches, for a user, the ads whose ids are listed in the use case's field ids. It collects those
 * ad-detail lists into a RecentAdsFlow built around the outer collector.
 */
package homepage.collectors

import ad.data.AdResponse
import app.homepage.interactor.RecentAdsFlow
import it.mivenia.android.model.entity.AdDetail
import app.homepage.interactor.RecentAdsUseCase
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserIdsFlatMapLatest(
    private val collector: FlowCollector<List<AdResponse>>,
    private val user: User,
    private val repository: RecentAdsUseCase
) {

    suspend fun transform() {
        // The wrapper is itself the collector of the fetched flow, so results reach the outer
        // collector only through it.
        val recentAdsFlow = RecentAdsFlow<Any>(collector, repository)
        // The cast is unchecked because generic types are erased, so a wrong element type would
        // fail only where elements are used.
        @Suppress("UNCHECKED_CAST")
        (repository.adRepository.fetchAdsByIds(user, *repository.fieldIds.copyOf()) as Flow<List<AdDetail>>)
            .collect(recentAdsFlow)
    }
}
