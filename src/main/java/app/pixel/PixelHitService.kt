package app.pixel

import retrofit2.Call
import m30.c0_2
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface PixelHitService {
    /**
     * The string is a header in "Name: value" form naming this call pixelHit.
     */
    @Headers("X-Mockay-Call-Id: pixelHit")
    @GET
    fun sendPixelHit(@Url url: String): Call<c0_2>
}
