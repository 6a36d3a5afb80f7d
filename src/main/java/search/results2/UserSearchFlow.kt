/*
 * For each user from the source, emits a new flow that combines that user with their saved and
 * blacklisted ads into UserAdsState. The outer flow emits flows rather than states, so a consumer
 * has to flatten them.
 */
package search.results2

import app.ads.domain.SavedAdsDependencies
import app.ads.domain.BlacklistedAdsDependencies
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

class UserSearchFlow(
    private val source: Flow<User>,
    private val savedAdsDependencies: SavedAdsDependencies,
    private val blacklistedAdsDependencies: BlacklistedAdsDependencies,
) : Flow<Flow<UserAdsState>> {
    override suspend fun collect(collector: FlowCollector<Flow<UserAdsState>>) {
        source.collect { user ->
            val userFlow = flowOf(user)
            val savedAds = savedAdsDependencies.observe(user)
            val blacklistedAds = blacklistedAdsDependencies.observe(user)
            // combine emits nothing until all three flows have emitted once, and flowOf(user)
            // emits that single user, so later states come only from saved or blacklisted updates.
            val combined = combine(userFlow, savedAds, blacklistedAds) { currentUser, saved, blacklisted ->
                UserAdsState(currentUser, saved, blacklisted)
            }
            collector.emit(combined)
        }
    }
}
