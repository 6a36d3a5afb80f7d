/*
 * Receives a loaded list of suggestions as a mutable ArrayList.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

interface SuggestionsCallback {

    fun onSuggestionsLoaded(suggestions: ArrayList<LocalitySearchSuggestion>)
}
