/*
 * Contract for sending a pixel hit to a given URL, which hands back the Retrofit Call.
 */
package app.pixel

import okhttp3.ResponseBody
import retrofit2.Call

interface PixelHitGateway {
    fun sendPixelHit(url: String): Call<ResponseBody>
}
