/*
 * Hands BaseUseCase the repository's countUnreadAds observable for the userId fixed at
 * construction, passing 0 to the base constructor.
 */
package search

import it.mivenia.android.domain.BaseUseCase
import j40.j_2
import app.search.mapping.SearchRepository

class SearchCountForUserUseCase(
    private val searchRepository: SearchRepository,
    private val userId: Long
) : BaseUseCase<Int>(0) {

    override fun createObservable(): j_2<Int> =
        searchRepository.countUnreadAds(userId)
}
