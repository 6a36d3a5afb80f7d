/*
 * Resolves the url given at construction by querying the resolver on the IO dispatcher and
 * awaiting the query's result.
 */
package app.deeplink2

import app.searchsync.SearchSyncDataSource
import url.UrlResolver
import app.util.awaitResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves an url through the [SearchSyncDataSource].
 *
 * @param[url] [String]
 * @param[resolver] [UrlResolver]
 *
 * @see [SearchSyncDataSource]
 */
class SuspendedURLResolverUseCase(val url: String?,
                                  resolver: UrlResolver) {

    private val resolver: SearchSyncDataSource = resolver

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend operator fun invoke() = withContext(dispatcher) {
        // url is nullable, so invoke throws NullPointerException when the use case was built with
        // null. The check runs inside the IO context.
        resolver.observeQuery(url!!).awaitResult()
    }

}
