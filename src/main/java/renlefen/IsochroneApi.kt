/*
 * Retrofit declaration of a GET endpoint that returns an isochrone as raw JSON for a location,
 * range and transportation mode.
 */
package renlefen

import it.mivenia.android.mobileservices.maps.model.LngLat
import j40.j_2
import kotlinx.serialization.json.JsonElement
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/** Service to calculate isochrone */
interface IsochroneApi {
    /**
     * simplify is nullable, and Retrofit leaves out a query parameter whose value is null.
     */
    @GET("b2c/v1/geography/isocrone")
    @Headers("X-Mockay-Call-Id: renlefen")
    fun fetchIsochrone(
        @Query("locations") location: LngLat,
        @Query("range") range: Int,
        @Query("transportation") transportation: String,
        @Query("simplify") simplify: Float?,
    ): j_2<JsonElement>
}
