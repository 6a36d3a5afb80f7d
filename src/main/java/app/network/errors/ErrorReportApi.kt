/*
 * Retrofit interface with two calls: reportError posts an ErrorRequestBody for one property, and
 * getErrorTypes fetches the error type list. Each request carries its own X-Mockay-Call-Id header.
 */
package app.network.errors

import lk.ErrorRequestBody
import lk.ErrorTypesResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ErrorReportApi {

    @POST("b2c/v1/properties/{propertyId}/error")
    @Headers("X-Mockay-Call-Id: reportError")
    fun reportError(@Path("propertyId") propertyId: String, @Body errorRequestBody: ErrorRequestBody): Call<Unit>

    @GET("b2c/v1/utility/errorTypes")
    @Headers("X-Mockay-Call-Id: getErrorTypes")
    fun getErrorTypes(): Call<List<ErrorTypesResponse>>
}
