/*
 * Sends the same owner-scoped, pageSize-limited search request as recentAdsFlatMapLatest and
 * routes the result through a SearchListFlow that wraps the receiving collector; the body is
 * identical to that function.
 */
package homepage.collectors

import search.results.RowSearch
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.FlowCollector
import app.homepage.interactor.SearchListFlow
import app.homepage.interactor.SearchListUseCase

suspend fun FlowCollector<List<RowSearch>>.savedAdsFlatMapLatest(
    owner: User,
    interactor: SearchListUseCase
) {
    interactor
        .searchRepository
        .fetchSearchCount(
            user = owner,
            count = interactor.pageSize
        )
        .collect(
            collector = SearchListFlow<Any>(
                upstream = this,
                mapper = interactor
            )
        )
}
