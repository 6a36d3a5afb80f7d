/*
 * Applies an edited search by making it both the current and the current saved search. It clears
 * markers, carousel and list, then loads the first page. It resets the marker search rather than
 * flagging the markers state.
 */
package search.results2

import app.search.ui.MapEvent
import it.mivenia.android.search.data.entity.Search

internal class NotifySearchEditedJob(
    private val viewModel: SearchResultsViewModel,
    private val search: Search
) {
    suspend fun invoke() {
        search.markSearchLoaded()
        viewModel.updateCurrentSearch(search)
        viewModel.updateCurrentSavedSearch(search)
        viewModel.clearMarkersSearch()
        viewModel.clearCarousel()
        viewModel.clearList()
        viewModel.loadListPage(
            search,
            offset = 0,
            searchResultsEvent = MapEvent.SearchResults
        )
    }
}
