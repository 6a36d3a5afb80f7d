/*
 * Serves paging requests from the ad list and picker results for the search results screen.
 * Loading more asks the view model for the list from its stored offset. A type 0 result updates
 * filters from a picker, and any other type resets map and list state for a newly chosen location.
 */
package search.results2

import activityresult.ResultCallback
import androidx.lifecycle.viewModelScope
import it.mivenia.android.ad.collection.presentation.AdListView
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchResultsAdListener(private val fragment: SearchResultsFragment, private val type: Int) : ResultCallback, AdListView.OnLoadMoreAdsListener {
    override fun onLoadMore(page: Int) {
        // The next page starts after the ads loaded so far; the list's row count also holds the login banner.
        fragment.viewModel.loadList(fragment.viewModel.getListState().offset, app.search.ui.MapEvent.SearchResults)
    }

    override fun onResult(result: Any?) {
        when (type) {
            0 -> {
                (result as app.pickers.PickerDialogResultOutput?)?.apply {
                    // Both picker selections are passed along with the info map, which is cast
                    // unchecked; a null result does nothing.
                    fragment.viewModel.updateFilters(app.search.ui.FiltersParams(info as Map<String?, String?>, firstSelection, secondSelection))
                }
            }
            else -> {
                (result as app.pickers.LocalityResultOutput?)?.run {
                    // Only a non-null location triggers the reset. The polygon and markers are
                    // cleared with a zoom change flagged, and the list and carousel are emptied.
                    // Only then is the location update coroutine launched, so it starts from
                    // cleared state.
                    location?.let {
                        with(fragment.viewModel) {
                            polygonResult.value = null
                            markersState.update { prev -> prev?.copy(markers = null, isZoomLevelChanged = true) }
                            clearList()
                            clearCarousel()
                            viewModelScope.launch { LocationUpdateCoroutine(this@with, it).run() }
                        }
                    }
                }
            }
        }
    }
}
