package app.deeplink2

import app.searchsync.SearchSyncDataSource
import url.UrlResolver
import it.mivenia.android.domain.BaseUseCase

/**
 * Resolves an url through the [SearchSyncDataSource].
 *
 * @param[url] [String]
 * @param[resolver] [UrlResolver]
 *
 * @see [SearchSyncDataSource]
 */
class UrlResolverAction(private val url: String,
                        resolver: UrlResolver) : BaseUseCase<Map<String, Any>>(0) {

    private val resolver: SearchSyncDataSource = resolver

    /**
     * Each call builds a new query observable for the url given at construction.
     */
    override fun createObservable() = resolver.observeQuery(url)

}
