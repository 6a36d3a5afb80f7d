/*
 * One click listener class serves several screens, with type choosing how target is cast and what
 * a click does. Type 0 tracks an edit-locality event and shows the search's parsed location on the
 * presenter's map, 1 dismisses a bottom sheet, and 2 routes the search-results save button by its
 * current state. Types 3 and 4 forward to a tooltip's or listing view's own listener, and any
 * other type expands an OverFlowLayout. A type that does not match target's class throws
 * ClassCastException.
 */
package app.search.async

import android.view.View
import analytics.braze.SearchUtils
import app.map2.MapUtils
import app.navigation.CreateOrUpdateSearch
import app.navigation.EditSearchResults
import app.search2.FavoritesEditLocalitySavedSearchEvent
import app.search2.SaveDialogTrigger
import it.mivenia.android.search.presentation.EditSearchFragment
import ad.list.ListingView as ListingViewMap
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BottomSheetFragment
import it.mivenia.android.widget.OverFlowLayout
import search.results2.SavedSearchAction
import it.mivenia.android.search.results.presentation.SearchResultsFragment
import tooltip.TooltipContainer

internal class SearchActionClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as EditSearchFragment
                fragment.getAnalyticsManager().track(FavoritesEditLocalitySavedSearchEvent.EDIT_LOCALITY_SAVED_SEARCH)
                val presenter = fragment.presenter
                // use closes the store after the filter counts are loaded; a null parse result
                // leaves the map untouched.
                presenter.runtimeEnvironmentFactory.getStore().use { environment ->
                    (environment.loadFilterCounts(presenter.search).title)
                        .let { MapUtils.parseLocation(presenter.search, it)?.let(presenter.view::showLocationOnMap) }
                }
            }
            1 -> {
                val fragment = target as BottomSheetFragment
                fragment.dismiss()
            }
            2 -> {
                val fragment = target as SearchResultsFragment
                val savedSearchState = fragment.viewModel.savedSearchButtonState.value
                val search = fragment.viewModel.currentSearch()
                search.let { s ->
                    val listener = fragment.viewModel.searchResultsListener
                    // Save calls clearAds and opens results with the button as dialog trigger.
                    // Edit calls clearSearch and navigates, passing the current total result
                    // count, only when isStatusFour holds. Update asks to create or update the
                    // search. Any other state does nothing.
                    when {
                        savedSearchState is SavedSearchAction.Save -> {
                            listener.clearAds()
                            fragment.viewModel.navigateToResults(s, SaveDialogTrigger.BUTTON, false)
                        }
                        savedSearchState is SavedSearchAction.Edit -> {
                            listener.clearSearch()
                            if (SearchUtils.isStatusFour(s)) {
                                val count = fragment.viewModel.getListState().totalSearchResultsCount
                                fragment.viewModel.navigateTo(EditSearchResults(s, count))
                            }
                        }
                        savedSearchState is SavedSearchAction.Update -> {
                            fragment.viewModel.navigateTo(CreateOrUpdateSearch(s))
                        }
                    }
                }
            }
            3 -> {
                val container = target as TooltipContainer
                container.listener?.onAction()
            }
            4 -> {
                val map = target as ListingViewMap
                map.saveClickListener?.onSaveClick(map)
            }
            else -> OverFlowLayout.showAllItems(target as OverFlowLayout)
        }
    }
}
