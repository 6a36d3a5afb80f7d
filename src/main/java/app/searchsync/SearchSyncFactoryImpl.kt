/*
 * Opens one sync session from the context and optional key when constructed. Each create() call
 * then wraps whatever that session's create() returns in a new SearchSyncClient.
 */
package app.searchsync

import android.content.Context
import app.search.sync.SearchSyncManagerFactoryImpl
import sync.SyncFactory

class SearchSyncFactoryImpl(context: Context, syncKey: String?) : SearchSyncFactory {
    val runtime: SearchSyncManagerFactoryImpl

    init {
        runtime = SyncFactory.createSyncSession(context, securityKey = syncKey)
    }

    override fun create(): SearchSyncClient {
        return SearchSyncClient(runtime.create())
    }
}
