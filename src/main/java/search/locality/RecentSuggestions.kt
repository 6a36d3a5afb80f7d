/*
 * A list of recent suggestions whose add, remove and clear calls each report a Boolean; the list
 * itself may be null.
 */
package search.locality

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

interface RecentSuggestions {
    fun addSuggestion(suggestion: LocalitySearchSuggestion): Boolean
    fun removeSuggestion(suggestion: LocalitySearchSuggestion): Boolean
    fun clear(): Boolean
    fun getSuggestions(): List<LocalitySearchSuggestion>?
}
