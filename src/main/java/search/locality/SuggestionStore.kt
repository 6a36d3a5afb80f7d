/*
 * Holds suggestions much like RecentSuggestions, but clear returns nothing and updateLocation
 * takes a new location.
 */
package search.locality

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location

interface SuggestionStore {
    fun addSuggestion(suggestion: LocalitySearchSuggestion): Boolean
    fun removeSuggestion(suggestion: LocalitySearchSuggestion): Boolean
    fun clear()
    fun getSuggestions(): List<LocalitySearchSuggestion>?
    fun updateLocation(location: Location)
}
