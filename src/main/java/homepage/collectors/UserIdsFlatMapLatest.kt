package homepage.collectors

import app.homepage.interactor.RecentAdsFlow
import app.homepage.interactor.RecentAdsUseCase
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.FlowCollector

class UserIdsFlatMapLatest(
    private val collector: FlowCollector<List<*>>,
    private val user: User,
    private val repository: RecentAdsUseCase
) {

    suspend fun transform() {
        val recentAdsFlow = RecentAdsFlow(collector, repository)
        // Passes a copy of fieldIds, so the repository cannot change the use case's array.
        repository.adRepository.getRecentAds(user, repository.fieldIds.copyOf())
            .collect(recentAdsFlow)
    }
}
