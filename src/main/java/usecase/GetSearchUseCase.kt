/*
 * Builds the observable that fetches one search for a fixed user and search id.
 */
package usecase

import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.search.data.entity.Search

import j40.j_2

import search2.SearchService

class GetSearchUseCase(
    private val repository: SearchService,
    private val searchId: Long,
    private val userId: Long,
) : BaseUseCase<Search>(0) {

    override fun createObservable(): j_2<Search> {
        return repository.fetchSearch(userId, searchId)
    }
}
