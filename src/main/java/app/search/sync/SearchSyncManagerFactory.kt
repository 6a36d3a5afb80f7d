/*
 * Single-method factory for SearchSyncManager, usable as a lambda.
 */
package app.search.sync

fun interface SearchSyncManagerFactory {
    fun create(): SearchSyncManager
}
