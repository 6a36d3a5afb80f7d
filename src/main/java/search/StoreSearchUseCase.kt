package search

import analytics.AnalyticsTracker
import app.util.awaitResult
import it.mivenia.android.search.data.entity.Search
import app.search.mapping.SearchRepository
import app.search4.SearchRepository as SearchRepositoryImpl
import tracking.AnalyticsTrackerImpl

class StoreSearchUseCase(
    repository: SearchRepositoryImpl,
    analyticsTracker: AnalyticsTrackerImpl
) {
    val repository: SearchRepository = repository
    val analyticsTracker: AnalyticsTracker = analyticsTracker

    /**
     * Calls renameSearch rather than a store call. It suspends on awaitResult and returns the
     * result untyped.
     */
    suspend operator fun invoke(search: Search, unified: String): Any? =
        repository.renameSearch(search, unified)
            .awaitResult()
}
