/*
 * Offers the same lookups as LocalitySearchApi plus management of stored suggestions: saving,
 * deleting, clearing history and loading everything.
 */
package search.locality

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2
import j40.v_2

interface LocalitySearchRepository {

    fun suggestionsFor(location: Location): v_2<LocalitySearchSuggestion>

    fun searchNearby(
        searchTerm: String,
        latLng: LatLng,
        radius: Int,
        page: Int?,
        nearbyMode: String?
    ): j_2<*>

    fun loadHistory(): j_2<List<LocalitySearchSuggestion>>

    fun loadFavorites(): j_2<List<LocalitySearchSuggestion>>

    fun clearHistory()

    /**
     * Save and delete return a Boolean wrapped like the loads do, while clearHistory returns
     * nothing.
     */
    fun saveSuggestion(searchSuggestion: LocalitySearchSuggestion): j_2<Boolean>

    fun deleteSuggestion(searchSuggestion: LocalitySearchSuggestion): j_2<Boolean>

    fun loadAll(): j_2<List<LocalitySearchSuggestion>>
}
