/*
 * Computes the sort order list in the coroutine context given by the dependencies' mapper and, on
 * success, sends a SortingList navigation event through the view model.
 */
package search.results2

import app.ads.domain.SortOrderListDependencies
import app.ads.domain.sortOrderList
import app.navigation.SortingList
import search.results.SearchResultsSortingList
import it.mivenia.android.domain.Result
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.withContext
import logging.Log2

/** Loads the sort orders for [search] and navigates to the sort order selection. */
suspend fun navigateToSortOrderSelection(viewModel: SearchResultsViewModel, search: Search) {
    val dependencies: SortOrderListDependencies = viewModel.sortOrderListDependencies
    // A search with no order field is passed on as an empty string.
    val orderField: String = search.orderField ?: ""
    val result = withContext(dependencies.mapper.getLocality()) {
        sortOrderList(dependencies, orderField)
    }
    // Any non-success result ends here, with no navigation and no log.
    if (result is Result.Success<*>) {
        val sortingList = result.data as SearchResultsSortingList
        Log2.debug("SearchResultsViewModel", "Sort order list successfully returned")
        viewModel.navigateTo(SortingList(sortingList))
    }
}
