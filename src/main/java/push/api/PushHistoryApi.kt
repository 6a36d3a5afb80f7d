package push.api

import it.mivenia.android.push.data.api.SearchDetail
import j40.j_2
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Both calls target the same path keyed by searchId: GET fetches the search and PUT marks it as
 * read. A null timestamp in markAsRead drops that query parameter from the request, since Retrofit
 * omits null query values.
 */
interface PushHistoryApi {

    /**
     * Get the search results based on the push notification
     *
     * @param searchId The id of the search from the push notification
     * @param timestamp The timestamp of the notification
     */
    @GET("notifications/push-history/{searchId}")
    @Headers("X-Mockay-Call-Id: getSearchFromPush")
    fun fetchSearchFromPush(
        @Path("searchId") searchId: Long,
        @Query("timestamp") timestamp: Long,
    ): j_2<SearchDetail>

    /**
     * Mark a search as read using the id received with the push notification.
     *
     * @param searchId The id of the search.
     * @param timestamp The timestamp of the push notification.
     */
    @PUT("notifications/push-history/{searchId}")
    @Headers("X-Mockay-Call-Id: markAsRead")
    fun markAsRead(
        @Path("searchId") searchId: Long,
        @Query("timestamp") timestamp: Long?,
    ): j_2<ResponseBody>
}
