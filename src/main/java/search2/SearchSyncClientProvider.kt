/*
 * Supplies SearchSyncClient instances; SearchSyncClientFactory implements it.
 */
package search2

interface SearchSyncClientProvider {
    fun createSyncClient(): SearchSyncClient
}
