/*
 * Implements the gateway by passing the URL straight to PixelHitService and returning its Call
 * without running it.
 */
package app.pixel

import okhttp3.ResponseBody
import retrofit2.Call

class PixelHitRepository(private val service: PixelHitService) : PixelHitGateway {
    override fun sendPixelHit(url: String): Call<ResponseBody> {
        return service.sendPixelHit(url)
    }
}
