/*
 * Retrofit interface that posts feedback as a multipart form: each map entry becomes a named part,
 * with an optional file part, and returns the raw body.
 */
package api.feedback

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import okhttp3.MultipartBody
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface FeedbackApi {
    @Headers("X-Mockay-Call-Id: sendFeedback")
    @Multipart
    @POST("email/feedback")
    fun sendFeedback(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part attachment: MultipartBody.Part?
    ): Call<ResponseBody>
}
