package app.pixel

import gh.d_2
import m30.c0_2

class PixelHitRepository(private val service: PixelHitService) : PixelHitGateway {
    override fun sendPixelHit(url: String): d_2<c0_2> {
        // Passes straight through to the service with no extra handling.
        return service.sendPixelHit(url)
    }
}
