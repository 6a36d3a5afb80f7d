package bookmark.api

import retrofit2.Call
import i40.k_2
import i40.o_2
import it.mivenia.android.data.network.ApiResponse

/**
 * Returns the bookmark evaluation as an unparsed String wrapped in ApiResponse.
 */
interface BookmarkApi {

    @k_2("X-Mockay-Call-Id: getPropertyEvaluationResult")
    @o_2("mobile.json?serviceAction=bookmark_eval_property")
    fun fetchBookmarkEvaluation(): Call<ApiResponse<String>>
}
