package homepage.collectors

import ad.data.AdResponse
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.FlowCollector
import app.homepage.interactor.SearchListFlow
import app.homepage.interactor.SearchListUseCase

/**
 * Same body as savedAdsFlatMapLatest. The search depends only on owner and interactor.pageSize,
 * and it runs until that flow completes.
 */
suspend fun FlowCollector<List<AdResponse>>.recentAdsFlatMapLatest(
    owner: User,
    interactor: SearchListUseCase
) {
    interactor
        .searchRepository
        .search(
            owner = owner,
            pageSize = interactor.pageSize
        )
        .collect(
            collector = SearchListFlow(
                collector = this,
                interactor = interactor
            )
        )
}
