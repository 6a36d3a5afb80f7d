/*
 * Builds the observable that fetches a search's status, then chains createSavedSearch with page 0,
 * the user and the same cursor.
 */
package usecase

import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search

import app.search.push.PushSearchRepositoryAdapter

import j40.j_2

import app.search.mapping.SearchRepository
import search2.SearchService
import app.search4.SearchRepository as SearchRepositoryImpl

class GetSearchCountUseCase(
    repository: PushSearchRepositoryAdapter,
    apiService: SearchRepositoryImpl,
    private val user: User,
) : BaseUseCase<Search>(0) {

    private val repository: SearchService = repository
    private val apiService: SearchRepository = apiService

    /**
     * Must be set before the observable is created. Null is passed through unchanged as the
     * cursor.
     */
    var pageCursor: Long? = null
    /**
     * -1 marks an unset id, and createObservable rejects it with IllegalStateException.
     */
    var searchId: Long = -1L

    override fun createObservable(): j_2<Search> {
        check(searchId != -1L) { "Search ID must be initialized" }
        return repository.fetchSearchStatus(searchId, pageCursor)
            .g {
                apiService.createSavedSearch(0, user, pageCursor, "S_01_$searchId")
            }
    }
}
