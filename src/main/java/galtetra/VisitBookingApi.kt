/*
 * Retrofit definition of the visit-booking-info request for one agency, with the agency id placed
 * in the URL path.
 */
package galtetra

import app.telviro.model.VisitDataResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path


interface VisitBookingApi {

    @GET("b2c/v1/agencies/{agencyId}/visit-booking-info")
    @Headers("X-Mockay-Call-Id: getGalteTra")
    fun getVisitBookingInfo(@Path("agencyId") idAgency: String): Call<VisitDataResponse>
}
