package search.api

import retrofit2.Call
import geo.locality.autocomplete.GeographyAutocompleteResponseItem
import i40.f_2
import i40.k_2
import i40.t_2
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Each call sends the fixed fulltextSearch header. level and cityParent may be null, while query,
 * proximity and minLevel are always required.
 */
interface AutocompleteApi {

    @k_2("X-Mockay-Call-Id: fulltextSearch")
    @f_2("b2c/v1/geography/autocomplete")
    fun autocomplete(
        @t_2("query") query: String,
        @t_2("proximity") proximity: LatLng,
        @t_2("minLevel") minLevel: Int,
        @t_2("level") level: Int?,
        @t_2("cityParent") cityParent: String?
    ): Call<List<GeographyAutocompleteResponseItem>>
}
