/*
 * Suspending version of the status-then-saved-search chain. The page sent to createSavedSearch
 * comes from lastSearchedPage, defaulting to 0. The call suspends until awaitResult yields, and
 * that value becomes the result.
 */
package usecase

import it.mivenia.android.model.entity.User

import config.ConfigProvider
import app.search.push.PushSearchRepositoryAdapter
import app.util.awaitResult

import config.ConfigProvider as ConfigProviderImpl

import kotlinx.coroutines.coroutineScope

import app.search.mapping.SearchRepository
import search2.SearchService
import app.search4.SearchRepository as SearchRepositoryImpl

class MarkPushAsReadUseCase(
    repository: PushSearchRepositoryAdapter,
    apiService: SearchRepositoryImpl,
    tracker: ConfigProviderImpl,
) {
    val repository: SearchService = repository
    val apiService: SearchRepository = apiService
    val tracker: ConfigProvider = tracker

    suspend operator fun invoke(
        searchId: Long,
        pageCursor: Long?,
        lastSearchedPage: Int?,
        user: User,
    ) = coroutineScope {
        // An unset id of -1 throws IllegalStateException before any request is made.
        check(searchId != -1L) { "Search ID must be initialized" }
        repository
            .fetchSearchStatus(searchId, pageCursor)
            .g {
                apiService.createSavedSearch(
                    lastSearchedPage ?: 0,
                    user,
                    pageCursor,
                    "S_01_$searchId"
                )
            }
            .awaitResult()
    }
}
