/*
 * Declares a Retrofit suspend POST that sends a raw request body to the get_polygon service action
 * and returns a string ApiResponse.
 */
package app.network

import it.mivenia.android.data.network.ApiResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface PolygonApi {

    @POST("mobile.json?serviceAction=get_polygon")
    @Headers("X-Mockay-Call-Id: fetchPolygons")
    suspend fun fetchPolygons(@Body requestBody: RequestBody): Response<ApiResponse<String>>
}
