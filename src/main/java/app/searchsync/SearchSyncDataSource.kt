package app.searchsync

import j40.j_2

/**
 * Supplies a j_2 of result maps for each query string.
 */
interface SearchSyncDataSource {
    fun observeQuery(query: String): j_2<Map<String, Any>>
}
