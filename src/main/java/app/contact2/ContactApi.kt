package app.contact2

import retrofit2.Call
import i40.a_2
import i40.k_2
import i40.o_2
import it.mivenia.android.data.network.ApiResponse
import m30.a0_2

/**
 * Both calls post to mobile.json and differ only in the serviceAction query value.
 */
interface ContactApi {

    @k_2("X-Mockay-Call-Id: contactForAd")
    @o_2("mobile.json?serviceAction=contact_agenzia")
    fun contactForAd(
        @a_2 contactParameters: a0_2
    ): Call<ApiResponse<String>>

    @k_2("X-Mockay-Call-Id: trackPhoneCall")
    @o_2("mobile.json?serviceAction=call_tracker")
    fun trackPhoneCall(
        @a_2 requestBody: a0_2
    ): Call<ApiResponse<String>>
}
