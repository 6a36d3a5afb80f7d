/*
 * Requests a page of searches for the owner, sized by the interactor's pageSize, and collects the
 * result through a SearchListFlow that wraps the receiving collector, with the interactor as
 * mapper; it suspends until that upstream completes.
 */
package homepage.collectors

import search.results.RowSearch
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.FlowCollector
import app.homepage.interactor.SearchListFlow
import app.homepage.interactor.SearchListUseCase

suspend fun FlowCollector<List<RowSearch>>.recentAdsFlatMapLatest(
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
