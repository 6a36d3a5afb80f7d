/*
 * Routes locality suggestions to the primary store for reading, adding and clearing. The fallback
 * store is touched only for removals, and only when useFallback is false. removeSuggestion tries
 * both stores. updateLocation rebuilds a city-name suggestion from a CITY location and removes it
 * from the fallback store, so that store stops offering it.
 */
package app.locality.suggestion

import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import locality.suggest.SuggestionFactory
import locality.suggestion2.RecentLocalitiesStore
import search.locality.RecentSuggestions
import search.locality.SuggestionStore

class LocalitySuggestionRepository(
    private val fallback: RecentLocalitiesStore?,
    private val primary: RecentSuggestions?,
    private val localityMapper: SuggestionFactory
) : SuggestionStore {

    /**
     * Read once when the repository is built, so a later change to isSharingEnabled is not seen by
     * this instance.
     */
    private val useFallback = AppProvider.get().isSharingEnabled

    override fun getSuggestions(): List<LocalitySearchSuggestion> {
        return primary?.getSuggestions() ?: emptyList()
    }

    override fun addSuggestion(suggestion: LocalitySearchSuggestion): Boolean {
        return primary?.addSuggestion(suggestion) ?: false
    }

    override fun removeSuggestion(suggestion: LocalitySearchSuggestion): Boolean {
        val result1 = primary?.removeSuggestion(suggestion) ?: false
        // Runs whatever the primary removal returned; true if either store reports a removal,
        // false when both stores are null.
        val result2 = if (!useFallback) fallback?.removeSuggestion(suggestion) ?: false else false
        return result1 || result2
    }

    override fun clear() {
        primary?.clear()
    }

    override fun updateLocation(location: Location) {
        if (!useFallback) {
            val suggestion = when (location.type) {
                Location.Type.CITY -> {
                    // formattedName!! throws for a CITY location without a formatted name; the id
                    // must parse as a Long.
                    val city = City(id = location.id.toLong(), name = location.formattedName!!)
                    localityMapper.buildCityNameSuggestion(city).also {
                        it.location = location
                    }
                }
                else -> null
            }
            // Non-city location types give a null suggestion, so nothing is removed.
            suggestion?.let { fallback?.removeSuggestion(it) }
        }
    }
}
