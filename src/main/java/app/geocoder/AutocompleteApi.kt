/*
 * Retrofit interface for the geocoder autocomplete endpoint. A GET looks up places that match a
 * text query, and a POST to the same path reports a chosen suggestion. Each method returns an
 * unexecuted Call, so the caller decides whether to run it synchronously or enqueue it.
 */
package app.geocoder

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

import geocoding.GeoBounds
import it.mivenia.android.geocoder.data.AutocompleteResponse
import it.mivenia.android.geocoder.data.AutocompleteTrackItem
import it.mivenia.android.geocoder.data.AutocompleteTrackResponse
import it.mivenia.android.mobileservices.maps.model.LatLng

interface AutocompleteApi {

    @Headers("X-Mockay-Call-Id: trackAutosuggestItem")
    @POST("geocoder/autocomplete")
    fun trackAutosuggestItem(
        @Body trackModel: AutocompleteTrackItem,
        @Header("Referer") referer: String
    ): Call<AutocompleteTrackResponse>

    /**
     * Retrofit leaves out a query parameter whose value is null, so proximity and bbox are sent
     * only when given.
     */
    @GET("geocoder/autocomplete")
    @Headers("X-Mockay-Call-Id: getFromLocationName")
    fun getFromLocationName(
        @Query("q") query: String,
        @Query("proximity") origin: LatLng?,
        @Query("key") key: String,
        @Query("bbox") bounds: GeoBounds?,
        @Query("country") countryCode: String,
        @Query("language") language: String,
        @Query("limit") limit: Int,
        @Header("Referer") referer: String
    ): Call<AutocompleteResponse>
}
