/*
 * Retrofit declarations for two POST calls to mobile.json, told apart by the serviceAction query.
 * One sends a contact request for an ad and the other tracks a phone call; each takes a
 * caller-built body and returns ApiResponse<String>.
 */
package app.contact2

import okhttp3.RequestBody
import retrofit2.Call
import it.mivenia.android.data.network.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ContactApi {

    @Headers("X-Mockay-Call-Id: contactForAd")
    @POST("mobile.json?serviceAction=contact_agenzia")
    fun contactForAd(
        @Body contactParameters: RequestBody
    ): Call<ApiResponse<String>>

    @Headers("X-Mockay-Call-Id: trackPhoneCall")
    @POST("mobile.json?serviceAction=call_tracker")
    fun trackPhoneCall(
        @Body requestBody: RequestBody
    ): Call<ApiResponse<String>>
}
