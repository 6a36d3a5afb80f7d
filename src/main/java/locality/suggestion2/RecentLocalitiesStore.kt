/*
 * Implements only removal from the RecentSuggestions contract; getting, adding and clearing throw
 * UnsupportedOperationException.
 */
package locality.suggestion2

import app.filter.rows.GeoManagers
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import search.locality.RecentSuggestions

class RecentLocalitiesStore(
    val localityDao: GeoManagers?,
) : RecentSuggestions {
    override fun getSuggestions(): List<LocalitySearchSuggestion> = throw UnsupportedOperationException("method not supported here")

    override fun addSuggestion(suggestion: LocalitySearchSuggestion): Boolean = throw UnsupportedOperationException("method not supported here")

    override fun removeSuggestion(suggestion: LocalitySearchSuggestion): Boolean {
        // Only city suggestions with a non-null city reach the city manager's saveCity; other
        // types, a null city or a null localityDao do nothing, and the result is true in every
        // case.
        when (suggestion.location.type) {
            Location.Type.CITY -> suggestion.city?.run {
                localityDao?.cityManager?.saveCity(this)
            }
            else -> Unit
        }

        return true
    }

    override fun clear() = throw UnsupportedOperationException("method not supported here")
}
