/*
 * Back-style click handler for EditSearchFragment: type 0 tracks the edit-filters event and asks
 * the presenter's view to show the current search's details, while any other type calls the
 * activity's onBackPressed.
 */
package app.search.async

import android.view.View
import app.search2.FavoritesEditFiltersSavedSearchEvent
import it.mivenia.android.search.presentation.EditSearchFragment

internal class SearchBackClickListener(
    private val fragment: EditSearchFragment,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                fragment.getAnalyticsManager().track(FavoritesEditFiltersSavedSearchEvent.EDIT_FILTERS_SAVED_SEARCH)
                val presenter = fragment.presenter
                presenter.view.showSearchDetails(presenter.search)
            }
            else -> fragment.requireActivity().onBackPressed()
        }
    }
}
