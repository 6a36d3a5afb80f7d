package app.network

import it.mivenia.android.data.network.ApiResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Interface for search-related API endpoints
 */
interface SearchApi {
    /**
     * Get the search results for the map
     *
     * @param requestBody Body of the search request
     * @return Response wrapping the search results
     */
    @POST("mobile.json?serviceAction=search")
    @Headers("X-Mockay-Call-Id: getSearchResultsMap")
    suspend fun fetchSearchResults(@Body requestBody: RequestBody): Response<ApiResponse<String>>
}
