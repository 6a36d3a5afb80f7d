package searchapi

import it.mivenia.android.data.network.ApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The web services' search sync: the local searches' actions go as form parameters; the answer's
 * data is the JSON text of the result map. The app names no service actions for them: each call
 * goes under the name its data source calls.
 */
interface SearchApi {

    @POST("mobile.json?serviceAction=getSearches")
    fun getSearches(@Body params: RequestBody): Call<ApiResponse<String>>

    @POST("mobile.json?serviceAction=convertSearches")
    fun convertSearches(@Body params: RequestBody): Call<ApiResponse<String>>
}
