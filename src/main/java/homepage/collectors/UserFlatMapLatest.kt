package homepage.collectors

import app.ads.domain.SavedAdsCollector
import app.ads.domain.SavedAdsDependencies
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.FlowCollector

class UserFlatMapLatest(
    private val collector: FlowCollector<List<*>>,
    private val user: User,
    private val repository: SavedAdsDependencies
) {

    suspend fun transform() {
        val savedAdsCollector = SavedAdsCollector(collector, repository)
        // Suspends while getSavedAds emits; results reach collector through SavedAdsCollector.
        repository.adRepository.getSavedAds(repository.config, user).collect(savedAdsCollector)
    }
}
