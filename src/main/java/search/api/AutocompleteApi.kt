/*
 * A Retrofit GET to the geography autocomplete endpoint that sends a fixed call-id header. level
 * and cityParent are nullable, and Retrofit leaves out query parameters whose value is null. The
 * returned Call does nothing until it is executed or enqueued.
 */
package search.api

import retrofit2.Call
import geo.locality.autocomplete.GeographyAutocompleteResponseItem
import it.mivenia.android.mobileservices.maps.model.LatLng
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface AutocompleteApi {

    @Headers("X-Mockay-Call-Id: fulltextSearch")
    @GET("b2c/v1/geography/autocomplete")
    fun autocomplete(
        @Query("query") query: String,
        @Query("proximity") proximity: LatLng,
        @Query("minLevel") minLevel: Int,
        @Query("level") level: Int?,
        @Query("cityParent") cityParent: String?
    ): Call<List<GeographyAutocompleteResponseItem>>
}
