package app.deeplink2

import app.searchsync.SearchSyncDataSource
import app.searchsyncdata.SearchSyncDataSourceImpl
import it.mivenia.android.domain.BaseUseCase

/**
 * Resolves an url through the [SearchSyncDataSource].
 *
 * @param[url] [String]
 * @param[resolver] [SearchSyncDataSourceImpl]
 *
 * @see [SearchSyncDataSource]
 */
class UrlResolverAction(private val url: String,
                        resolver: SearchSyncDataSourceImpl) : BaseUseCase<Map<String, Any>>(0) {

    private val resolver: SearchSyncDataSource = resolver

    /**
     * Each call builds a new query observable for the url given at construction.
     */
    override fun createObservable() = resolver.observeQuery(url)

}
