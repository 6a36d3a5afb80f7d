/*
 * Declares a Retrofit GET for a property's description, putting the ad id in the path and sending
 * rty and token as query parameters plus an Immo-ID header.
 */
package ads

import ad.data.TranslationResponse
import j40.j_2
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Réseau
 */
interface AdDescriptionApi {

    @Headers("X-Mockay-Call-Id: translateDescription")
    @GET("b2c/v1/properties/{propertyId}/description")
    fun translateDescription(
        @Path("propertyId") adId: String,
        @Query("rty") rty: String,
        @Query("token") token: String,
        @Header("Immo-ID") immoId: String
    ): j_2<TranslationResponse>
}
