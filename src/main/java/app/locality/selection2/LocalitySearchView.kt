/*
 * Display contract for locality search: query text, loading indicator, keyboard, messages,
 * suggestions and a resolved location, plus lifecycle hooks inherited from ViewLifecycle.
 */
package app.locality.selection2

import app.main.ViewLifecycle
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location

interface LocalitySearchView : ViewLifecycle {
    fun clearQuery()
    /**
     * Takes a nullable CharSequence, so implementations must handle a null query.
     */
    fun setQuery(query: CharSequence?)
    fun isEmpty(): Boolean
    fun hideLoading()
    /**
     * Message and location parameters are nullable, so implementations must handle
     * null.
     */
    fun showSuggestion(suggestion: LocalitySearchSuggestion)
    fun onSuggestionSelected(suggestion: LocalitySearchSuggestion)
    fun hideKeyboard()
    fun showMessage(message: String?)
    fun showLoading()
    fun showLocation(location: Location?)
}
