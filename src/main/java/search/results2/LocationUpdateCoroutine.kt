/*
 * Applies a new location to the current search and, when that succeeds, refreshes everything that
 * depends on the search. On success the search is marked loaded and stored in the view model. It
 * is then refreshed through the listener, its search-area polygons are fetched, and page 0 of the
 * list is loaded. A failure is only logged. run is a suspend function, so it must be called from a
 * coroutine.
 */
package search.results2

import app.search.ui.MapEvent
import it.mivenia.android.domain.Result
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.withContext
import logging.Log2

internal class LocationUpdateCoroutine(
    private val viewModel: SearchResultsViewModel,
    private val location: Location,
) {

    suspend fun run() {
        val useCase = viewModel.updateSearchLocationUseCase
        val currentSearch = viewModel.currentSearch()
        // Only the use case call moves to Dispatchers.IO. The rest of run resumes on the caller's
        // dispatcher.
        val updateSearchLocationResult = withContext(
            kotlinx.coroutines.Dispatchers.IO,
        ) { useCase(currentSearch, location) }
        if (updateSearchLocationResult is Result.Success<*>) {
            val updatedSearch = updateSearchLocationResult.value as Search
            updatedSearch.markSearchLoaded()
            Log2.debug("SearchResultsViewModel", "Search location successfully update")
            // The view model's current search is replaced before the refresh, polygon fetch and
            // page load. Each of those also receives the updated search directly.
            viewModel.updateCurrentSearch(updatedSearch)
            val entryPoint = SearchResultsViewModel.toEntryPoint(viewModel.getBottomSheetStatus())
            val refreshSearchListener = viewModel.searchResultsListener
            refreshSearchListener.refreshSearch(updatedSearch, entryPoint)
            viewModel.fetchPolygonsSearchArea(updatedSearch)
            viewModel.loadListPage(updatedSearch, 0, MapEvent.SearchResults)
        }
        if (updateSearchLocationResult is Result.Failure) {
            Log2.logErrorWithCause(
                "SearchResultsViewModel",
                "Error occurred while updating search location",
                updateSearchLocationResult.error,
            )
        }
    }
}
