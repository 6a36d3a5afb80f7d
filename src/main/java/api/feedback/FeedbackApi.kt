package api.feedback

import retrofit2.Call
import i40.k_2
import i40.l_2
import i40.o_2
import i40.q_2
import i40.r_2
import m30.a0_2
import m30.c0_2
import okhttp3.MultipartBody

interface FeedbackApi {
    /**
     * The attachment is declared nullable, so callers may pass null for it.
     */
    @k_2("X-Mockay-Call-Id: sendFeedback")
    @l_2
    @o_2("email/feedback")
    fun sendFeedback(
        @r_2 params: Map<String, @JvmSuppressWildcards a0_2>,
        @q_2 attachment: MultipartBody.Part?
    ): Call<c0_2>
}
