/*
 * Each call builds a new SearchSyncClient around a fresh SearchSync from the manager factory.
 * Every returned client is Closeable, so callers close each one separately.
 */
package search2

import app.search.sync.SearchSyncManagerFactory
import app.search.sync.SearchSyncManagerFactoryImpl

class SearchSyncClientFactory(runtime: SearchSyncManagerFactoryImpl) : SearchSyncClientProvider {
    private val runtime: SearchSyncManagerFactory = runtime

    override fun createSyncClient(): SearchSyncClient {
        return SearchSyncClient(
            runtime.create()
        )
    }
}
