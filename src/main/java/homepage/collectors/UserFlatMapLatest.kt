/*
 * Fetches a user's ads, capped at the dependencies' limit, as lists of ad details. It wraps that
 * flow in SavedAdsFlow and sends what the wrapper yields to the given collector.
 */
package homepage.collectors

import ad.data.AdResponse
import app.ads.domain.SavedAdsFlow
import app.ads.domain.SavedAdsDependencies
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import it.mivenia.android.model.entity.AdDetail

class UserFlatMapLatest(
    private val collector: FlowCollector<List<AdResponse>>,
    private val user: User,
    private val repository: SavedAdsDependencies
) {

    /**
     * Returns only once the fetched flow completes. The cast is unchecked because generic types
     * are erased, so a wrong element type would fail where elements are used.
     */
    suspend fun transform() {
        // Suspends while fetchUserAds emits; results reach collector through SavedAdsFlow.
        @Suppress("UNCHECKED_CAST")
        SavedAdsFlow(repository.repository.fetchUserAds(repository.limit, user) as Flow<List<AdDetail>>, repository).collect(collector)
    }
}
