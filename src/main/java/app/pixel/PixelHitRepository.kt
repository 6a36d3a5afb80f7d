package app.pixel

import retrofit2.Call
import m30.c0_2

class PixelHitRepository(private val service: PixelHitService) : PixelHitGateway {
    override fun sendPixelHit(url: String): Call<c0_2> {
        // Passes straight through to the service with no extra handling.
        return service.sendPixelHit(url)
    }
}
