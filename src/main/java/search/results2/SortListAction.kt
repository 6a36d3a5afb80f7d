/*
 * Applies a sort chosen by key: it stores the matching sort order, clears the list, writes the key
 * into the current search and reloads from the first page.
 */
package search.results2

import app.search.ui.MapEvent
import kotlinx.coroutines.CoroutineScope
import search.results2.SearchResultsViewModel.Companion.toShortcutScreen

class SortListAction(
    private val viewModel: SearchResultsViewModel,
    private val sortKey: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val screen = viewModel.getBottomSheetStatus().toShortcutScreen()
        val search = viewModel.currentSearch()
        val isUserLoggedIn = viewModel.isLoggedIn()

        val filters = viewModel.chipFiltersUiState.value.filters
        val filterOrdinaIndex = filters.indexOfFirst { it.id == "ordina" }

        viewModel.searchResultsListener.onStop() // tracks the sort click

        /* Save selected order */
        val sort = viewModel.chipFiltersManager.getSortOrder(sortKey)
        // A key with no known sort order skips applySortOrder, but the search below is still
        // sorted by the raw key.
        if (sort != null) {
            viewModel.searchResultsListener.applySortOrder(sort)
        }
        // The list is emptied first, because the reload below starts again at offset 0.
        viewModel.clearList()

        /* Update search */
        val sortedSearch = viewModel.currentSearch()
        sortedSearch.orderField = sortKey

        viewModel.updateCurrentSearch(sortedSearch)
        viewModel.searchResultsListener.trackFiltersUpdated(sortedSearch, screen)

        viewModel.loadListPage(
            search = sortedSearch,
            offset = 0,
            searchResultsEvent = MapEvent.SearchResults,
        )
    }
}
