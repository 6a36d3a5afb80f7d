package network.api

import okhttp3.RequestBody
import retrofit2.Response
import it.mivenia.android.data.network.ApiResponse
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
    suspend fun getSearchMap(@Body requestBody: RequestBody): Response<ApiResponse<String>>
}
