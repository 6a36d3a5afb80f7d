package app.deeplink2

import app.searchsync.SearchSyncDataSource
import app.searchsyncdata.SearchSyncDataSourceImpl

class ResolverHolder(resolver: SearchSyncDataSourceImpl) {
    /**
     * Exposes the implementation only as a SearchSyncDataSource.
     */
    val resolver: SearchSyncDataSource = resolver
}
