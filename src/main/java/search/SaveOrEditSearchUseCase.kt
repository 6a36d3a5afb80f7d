/*
 * Saves changes to a search by passing it, with the unified string and edited id, to the
 * repository's update call and awaiting that result.
 */
package search

import app.analytics.AnalyticsTracker
import app.util.awaitResult
import it.mivenia.android.search.data.entity.Search
import app.search.mapping.SearchRepository
import app.search4.SearchRepository as SearchRepositoryImpl
import app.analytics.AnalyticsTracker as AnalyticsTrackerImpl

class SaveOrEditSearchUseCase(
    repository: SearchRepositoryImpl,
    analyticsTracker: AnalyticsTrackerImpl
) {
    /**
     * The constructor takes concrete implementations but exposes them only through their interface
     * types.
     */
    val repository: SearchRepository = repository
    val analyticsTracker: AnalyticsTracker = analyticsTracker

    suspend operator fun invoke(search: Search, unified: String, editedId: Int): Any? =
        repository.updateSearch(search, unified, editedId)
            .awaitResult()
}
