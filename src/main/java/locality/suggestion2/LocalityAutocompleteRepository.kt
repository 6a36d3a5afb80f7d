package locality.suggestion2

import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2
import n40.h_2
import search.api.AutocompleteApi
import search.locality.LocalitySearchApi

/**
 * Serves remote autocomplete only; every other LocalitySearchApi method throws.
 */
class LocalityAutocompleteRepository(
    val autocompleteService: AutocompleteApi,
) : LocalitySearchApi {
    override fun suggestionsFor(location: Location) = throw UnsupportedOperationException("method not supported here")

    override fun searchNearby(
        query: String,
        proximity: LatLng,
        zoneLimit: Int,
        cityId: Int?,
        filter: String?,
    ) = AutocompleteCallable(
        this,
        query,
        proximity,
        zoneLimit,
        cityId,
        filter,
    ).let {
        j_2.o(
            h_2(it),
        )
    }

    override fun loadHistory() = throw UnsupportedOperationException("method not supported here")

    override fun loadFavorites() = throw UnsupportedOperationException("method not supported here")
}
