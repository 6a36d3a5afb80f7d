package app.pixel

import gh.d_2
import m30.c0_2

interface PixelHitGateway {
    /**
     * Sends a pixel hit to the full url given.
     */
    fun sendPixelHit(url: String): d_2<c0_2>
}
