package network.api

import retrofit2.Response
import i40.a_2
import i40.k_2
import i40.o_2
import it.mivenia.android.data.network.ApiResponse
import m30.a0_2

/**
 * API for the map search call.
 */
interface SearchMapApi {

    /**
     * Performs the map search call.
     *
     * @param requestBody The body to post.
     */
    @o_2("mobile.json?serviceAction=map_search")
    @k_2(value = ["X-Mockay-Call-Id: getSearchMap"])
    suspend fun getSearchMap(@a_2 requestBody: a0_2): Response<ApiResponse<String>>
}
