/*
 * Holds a UrlResolver exposed only as a SearchSyncDataSource.
 */
package app.deeplink2

import app.searchsync.SearchSyncDataSource
import url.UrlResolver

class ResolverHolder(resolver: UrlResolver) {
    val resolver: SearchSyncDataSource = resolver
}
