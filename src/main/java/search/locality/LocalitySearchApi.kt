/*
 * Declares locality lookups: suggestions for a location and paged nearby searches around a
 * coordinate within a radius. It also declares loading of history and favourites.
 */
package search.locality

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2
import j40.v_2

interface LocalitySearchApi {

    fun suggestionsFor(location: Location): v_2<LocalitySearchSuggestion>

    /**
     * page and nearbyMode are nullable, and the result's element type is left open.
     */
    fun searchNearby(
        searchTerm: String,
        latLng: LatLng,
        radius: Int,
        page: Int?,
        nearbyMode: String?
    ): j_2<*>

    fun loadHistory(): j_2<List<LocalitySearchSuggestion>>

    fun loadFavorites(): j_2<List<LocalitySearchSuggestion>>
}
