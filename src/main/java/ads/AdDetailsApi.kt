/*
 * Declares Retrofit POST calls to a single mobile.json endpoint, where the serviceAction query
 * value selects detail, last_ads, search or similar_ads. Each call takes a RequestBody the caller
 * has already built, and returns the payload as an ApiResponse of String, so parsing happens in
 * the caller.
 */
package ads

import okhttp3.RequestBody
import retrofit2.Call
import it.mivenia.android.data.network.ApiResponse
import j40.j_2
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface AdDetailsApi {

    /**
     * Same endpoint and parameters as getAdDetailGroup, but returns a plain Retrofit Call that the
     * caller must execute or enqueue itself.
     */
    @Headers("X-Mockay-Call-Id: getNotCancellableAdDetailGroup")
    @POST("mobile.json?serviceAction=detail")
    fun getNotCancellableAdDetailGroup(
        @Body adQueryParameters: RequestBody,
        @Header("Immo-ID") immoId: String
    ): Call<ApiResponse<String>>

    @Headers("X-Mockay-Call-Id: getAdDetailGroup")
    @POST("mobile.json?serviceAction=detail")
    fun getAdDetailGroup(
        @Body adQueryParameters: RequestBody,
        @Header("Immo-ID") immoId: String
    ): j_2<ApiResponse<String>>

    /**
     * Shares the detail endpoint and parameters with both group calls; only the X-Mockay-Call-Id
     * header value is different.
     */
    @Headers("X-Mockay-Call-Id: getAdDetail")
    @POST("mobile.json?serviceAction=detail")
    fun getAdDetail(
        @Body adQueryParameters: RequestBody,
        @Header("Immo-ID") immoId: String
    ): j_2<ApiResponse<String>>

    @Headers("X-Mockay-Call-Id: getShowcase")
    @POST("mobile.json?serviceAction=last_ads")
    fun getShowcase(@Body defaultParams: RequestBody): j_2<ApiResponse<String>>

    @Headers("X-Mockay-Call-Id: getSearchResults")
    @POST("mobile.json?serviceAction=search")
    fun getSearchResults(@Body requestBody: RequestBody): j_2<ApiResponse<String>>

    @Headers("X-Mockay-Call-Id: getSimilarAds")
    @POST("mobile.json?serviceAction=similar_ads")
    fun getSimilarAds(@Body requestBody: RequestBody): j_2<ApiResponse<String>>
}
