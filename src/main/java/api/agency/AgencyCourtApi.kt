/*
 * Retrofit endpoints that fetch a court or an agency by id, each as an AgencyDetailDataResponse.
 * Each request also carries an X-Mockay-Call-Id header that names the call.
 */
package api.agency

import agency.data.model.AgencyDetailDataResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface AgencyCourtApi {

    /**
     * The id is placed into the path, and Retrofit returns a Call that has not been executed yet.
     */
    @GET("b2c/v1/courts/{idTribunale}")
    @Headers("X-Mockay-Call-Id: getCourtDetail")
    fun getCourt(@Path("idTribunale") idTribunale: String): Call<AgencyDetailDataResponse>

    @GET("b2c/v1/agencies/{idAgenzia}")
    @Headers("X-Mockay-Call-Id: getObneVan")
    fun getAgency(@Path("idAgenzia") idAgenzia: String): Call<AgencyDetailDataResponse>
}
