/*
 * Produces the list of search modes through a suspending call.
 */
package search.locality

import app.locality.search3.SearchMode

interface SuggestionsFetcher {
    suspend fun fetchItems(): List<SearchMode>
}
