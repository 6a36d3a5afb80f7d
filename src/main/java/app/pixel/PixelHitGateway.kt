package app.pixel

import retrofit2.Call
import m30.c0_2

interface PixelHitGateway {
    /**
     * Sends a pixel hit to the full url given.
     */
    fun sendPixelHit(url: String): Call<c0_2>
}
