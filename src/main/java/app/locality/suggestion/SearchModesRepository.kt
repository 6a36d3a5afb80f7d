/*
 * Returns the local experimental search modes when that list has any entries, and asks the remote
 * provider only when it is empty.
 */
package app.locality.suggestion

import app.locality.search3.SearchMode
import locality.suggestion2.ExperimentalSearchTypesProvider
import locality.suggestion2.SearchTypesProvider
import search.locality.SuggestionsFetcher

class SearchModesRepository(
    private val remoteModes: SearchTypesProvider,
    private val localModes: ExperimentalSearchTypesProvider
) : SuggestionsFetcher {
    override suspend fun fetchItems(): List<SearchMode> {
        localModes.provide()
            .takeIf { it.any() }
            ?.let { return it }
        return remoteModes.provide()
    }
}
