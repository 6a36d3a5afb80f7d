/*
 * Receives clicks on and deletions of a search suggestion, each with the affected suggestion.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

interface SuggestionActionListener {
    fun onSearchSuggestionClicked(suggestion: LocalitySearchSuggestion)
    fun onSearchSuggestionDeleted(suggestion: LocalitySearchSuggestion)
}
