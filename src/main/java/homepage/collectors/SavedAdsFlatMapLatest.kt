package homepage.collectors

import ad.data.AdResponse
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.FlowCollector
import app.homepage.interactor.SearchListFlow
import app.homepage.interactor.SearchListUseCase

/**
 * Suspends until the search flow completes. Each page reaches this collector only through
 * SearchListFlow, sized by interactor.pageSize.
 */
suspend fun FlowCollector<List<AdResponse>>.savedAdsFlatMapLatest(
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
