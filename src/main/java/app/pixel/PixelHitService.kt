/*
 * Retrofit endpoint that sends a GET to the URL passed through @Url and adds a fixed call-id
 * header.
 */
package app.pixel

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface PixelHitService {
    @Headers("X-Mockay-Call-Id: pixelHit")
    @GET
    fun sendPixelHit(@Url url: String): Call<ResponseBody>
}
