package app.pixel

import retrofit2.Call
import i40.f_2
import i40.k_2
import i40.y_2
import m30.c0_2

interface PixelHitService {
    /**
     * The string is a header in "Name: value" form naming this call pixelHit.
     */
    @k_2("X-Mockay-Call-Id: pixelHit")
    @f_2
    fun sendPixelHit(@y_2 url: String): Call<c0_2>
}
