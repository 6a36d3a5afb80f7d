/*
 * Declares the view calls the frequent-search presenter and its observers make: empty-state
 * toggles, hiding results or loading, and showing indexed suggestion items.
 */
package app.locality.search

import app.geo.suggestion.SuggestionItem
import app.main.MainViewCallbacks
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

interface FrequentSearchesView : MainViewCallbacks {

    fun showEmptyState()

    fun hideLoadingIndicator()

    fun hideResults()

    fun showSuggestions(suggestions: ArrayList<SuggestionItem>)

    fun setEmptyState(isEmpty: Boolean)
}
