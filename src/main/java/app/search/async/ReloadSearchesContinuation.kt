/*
 * Reloads, 20 per page, enough pages to cover the searches already held, then publishes them or
 * logs the failure, and clears the loading flag after either outcome.
 */
package app.search.async

import it.mivenia.android.domain.Result
import it.mivenia.android.search.presentation.SearchesViewModel
import logging.Log2

internal suspend fun SearchesViewModel.reloadSearches() {
    val limit = 20
    // Reload every page loaded so far.
    val pages = searches.value.size / limit + 1
    val offsets = List(pages) { it * limit }
    when (val result = resourceProvider(searchType, limit, offsets)) {
        is Result.Success -> {
            val searches = result.data
            Log2.debug("SearchesViewModel", "Searches: %s", searches)
            searchesState.value = searches
        }
        is Result.Failure -> {
            Log2.error("SearchesViewModel", result.exception)
        }
    }
    isLoadingState.value = false
}
