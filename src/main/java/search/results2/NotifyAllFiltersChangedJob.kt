/*
 * Reacts to a full filter change. It marks the search loaded, makes it current, empties the
 * carousel and list, flags the markers state as changed, and reloads the list from offset 0.
 */
package search.results2

import app.search.ui.MapEvent
import kotlinx.coroutines.flow.update
import it.mivenia.android.search.data.entity.Search

internal class NotifyAllFiltersChangedJob(
    private val viewModel: SearchResultsViewModel,
    private val search: Search
) {
    suspend fun invoke() {
        search.markSearchLoaded()
        viewModel.updateCurrentSearch(search)
        viewModel.clearCarousel()
        viewModel.clearList()
        // A null markers state stays null, so no flag is set then.
        viewModel.markersState.update { it?.copy(didSearchFiltersChanged = true) }
        viewModel.loadListPage(
            search,
            0,
            MapEvent.SearchResults
        )
    }
}
