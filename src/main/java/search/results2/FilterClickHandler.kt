/*
 * Routes a tapped chip filter to a screen: the two all-filters ids open the full filter screen,
 * the sort id opens sort selection, and any other chip that has a row filter opens that filter's
 * own editor. Each branch first reads the current search from the view model. The first two
 * branches return after navigating, so at most one destination is chosen per tap. A chip with none
 * of these ids and no row filter does nothing.
 */
package search.results2

import androidx.lifecycle.viewModelScope
import app.analytics2.EntryPoint
import app.filters.FiltersResultInput
import app.navigation.AllFilters
import app.search.ui.ChipFilter
import kotlinx.coroutines.launch
import logging.Log2

internal class FilterClickHandler(private val fragment: SearchResultsFragment) : (ChipFilter) -> Unit {
    override fun invoke(filter: ChipFilter) {
        val viewModel = fragment.viewModel
        Log2.info("SearchResultsViewModel", "Open filter $filter")

        val search = viewModel.currentSearch()
        val listener = viewModel.searchResultsListener
        val filterId = filter.id
        if ("all_filters_icon" == filterId || "all_filters_text" == filterId) {
            listener.showLoading()
            val statusIndex = viewModel.getBottomSheetStatus()
            // The bottom sheet status is mapped through statusIndexMap by its ordinal. A null
            // status yields -1.
            val index = if (statusIndex == null) -1 else SearchResultsViewModel.statusIndexMap[statusIndex.ordinal]
            // Only index 2 selects SearchResultsMap. Every other value, including -1 from a null
            // status, selects SearchResultsListAllFilters.
            val entryPoint = if (index == 2) EntryPoint.SearchResultsMap else EntryPoint.SearchResultsListAllFilters
            val navEvent = AllFilters(FiltersResultInput(search, entryPoint))
            viewModel.navigateTo(navEvent)
            return
        }
        if ("ordina" == filterId) {
            listener.showEmptyState()
            // The sort selection runs in a coroutine on the view model scope, so this handler
            // returns before that navigation completes.
            viewModel.viewModelScope.launch { navigateToSortOrderSelection(viewModel, search) }
            return
        }
        val filterAlias = filter.rowFilter
        if (filterAlias != null) {
            val runtimeState = viewModel.filterStateFactory.getConfig()
            // Inside use, the search is applied before the listener is looked up by the row filter
            // alias. A null listener ends the tap without navigation.
            runtimeState.use { filters ->
                filters.applySearch(search)
                val filterOption = filters.createListener(filterAlias)
                if (filterOption != null) {
                    val navEvent = viewModel.filterItemFactory.createFilterItem(filterOption, search)
                    viewModel.navigateTo(navEvent)
                }
            }
        }
    }
}
