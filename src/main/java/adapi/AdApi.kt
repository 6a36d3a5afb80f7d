package adapi

import it.mivenia.android.data.network.ApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The web services' ad sync: the user's ads queried with the sync's form parameters; the answer's
 * data is the JSON text of the result map. The app names no service action for it: the call goes
 * under the name its data source calls.
 */
interface AdApi {

    @POST("mobile.json?serviceAction=getAds")
    fun getAds(@Body params: RequestBody): Call<ApiResponse<String>>
}
