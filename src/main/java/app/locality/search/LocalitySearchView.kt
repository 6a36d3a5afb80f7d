/*
 * Defines the calls the locality search screen must support for its presenter. These cover the
 * search text field and clear button, the location mode, the empty, no-results and suggestion
 * states, the progress and loading indicators, the title, the hint, recent searches and dismissal.
 * It also brings in the main view callbacks, search navigation and event logging.
 */
package app.locality.search

import android.text.Editable
import androidx.annotation.StringRes
import app.geo.suggestion.SuggestionItem
import app.main.MainViewCallbacks
import app.main.SearchNavigation
import app.mapdraw.presenter.EventLogger
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location

interface LocalitySearchView : MainViewCallbacks, SearchNavigation, EventLogger {
    fun clearSearch()
    fun showSearchText(text: String)
    fun setClearButtonVisible(visible: Boolean)
    fun updateLocationMode(
        hideSearchContainer: Boolean,
        locationType: Location.Type?,
        showProgress: Boolean,
        allowSelectionWithNoResults: Boolean,
        forceNullSelection: Boolean
    )
    fun showEmptyState()
    fun showNoResults()
    fun showSuggestions(suggestions: ArrayList<SuggestionItem>)
    fun getSearchText(): Editable?
    fun hideKeyboard()
    fun showTitle(@StringRes title: Int?)
    fun setSelection(position: Int)
    fun showProgress2()
    fun setRefreshing(refreshing: Boolean)
    fun hideProgress2()
    fun setLoading(loading: Boolean)
    fun setHint(hint: String?)
    fun dismiss()
    fun showRecentSearches()
    
    fun hasSearchText(): Boolean
}
