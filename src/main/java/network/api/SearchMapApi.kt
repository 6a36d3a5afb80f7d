package network.api

import retrofit2.Response
import it.mivenia.android.data.network.ApiResponse
import m30.a0_2
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * API for the map search call.
 */
interface SearchMapApi {

    /**
     * Performs the map search call.
     *
     * @param requestBody The body to post.
     */
    @POST("mobile.json?serviceAction=map_search")
    @Headers(value = ["X-Mockay-Call-Id: getSearchMap"])
    suspend fun getSearchMap(@Body requestBody: a0_2): Response<ApiResponse<String>>
}
