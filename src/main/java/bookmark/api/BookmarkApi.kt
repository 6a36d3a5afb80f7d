/*
 * Retrofit endpoint that POSTs the bookmark evaluation service action and wraps the String reply
 * in ApiResponse.
 */
package bookmark.api

import retrofit2.Call
import it.mivenia.android.data.network.ApiResponse
import retrofit2.http.Headers
import retrofit2.http.POST

interface BookmarkApi {

    @Headers("X-Mockay-Call-Id: getPropertyEvaluationResult")
    @POST("mobile.json?serviceAction=bookmark_eval_property")
    fun fetchBookmarkEvaluation(): Call<ApiResponse<String>>
}
