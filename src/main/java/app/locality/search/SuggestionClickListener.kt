/*
 * Callback invoked with the suggestion that was clicked.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

interface SuggestionClickListener {

    fun onSuggestionClick(suggestion: LocalitySearchSuggestion)
}
