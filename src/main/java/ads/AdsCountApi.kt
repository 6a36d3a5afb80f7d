/*
 * Fetches how many properties match a filter map, sending each map entry as a query parameter and
 * decoding the reply as AdResultsCountResponse.
 */
package ads

import j40.v_2
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

/**
 * Réseau
 */
interface AdsCountApi {

    @Headers("X-Mockay-Call-Id: getAdsCount")
    @GET("b2c/v1/properties/count")
    fun getAdsCount(@QueryMap adQueryParameters: Map<String, @kotlin.jvm.JvmSuppressWildcards Any>): v_2<AdResultsCountResponse>
}
