package app.searchsync

/**
 * Gives callers SearchSyncClient instances without showing how runtimes are built.
 */
interface SearchSyncFactory {
    fun create(): SearchSyncClient
}
