package app.search5

import retrofit2.Response
import j40.j_2
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import yw.SaveSearchBody
import yw.SaveSearchResponse

/**
 * Represents a search item API client.
 */
interface SearchApi {

    /**
     * Asynchronously saves a [saveSearchBody] detail.
     */
    @POST("b2c/v1/users/searches")
    @Headers("X-Mockay-Call-Id: saveSearch")
    fun saveSearch(@Body saveSearchBody: SaveSearchBody): j_2<SaveSearchResponse>

    /**
     * Asynchronously edits a saved search with the given [searchId].
     */
    @PATCH("b2c/v1/users/searches/{searchId}")
    @Headers("X-Mockay-Call-Id: editSearch")
    fun editSearch(
        @Path("searchId") searchId: String,
        @Body saveSearchBody: SaveSearchBody
    ): j_2<SaveSearchResponse>

    /**
     * Asynchronously deletes a saved search searching by its [searchId].
     */
    @DELETE("b2c/v1/users/searches/{searchId}")
    @Headers("X-Mockay-Call-Id: deleteSearchRx")
    fun deleteSearchRx(@Path("searchId") searchId: String): j_2<Unit>

    /**
     * Same endpoint as deleteSearchRx, exposed as a suspend function for coroutine callers. The
     * call-id header value differs, so each variant can be matched on its own header.
     */
    @DELETE("b2c/v1/users/searches/{searchId}")
    @Headers("X-Mockay-Call-Id: deleteSearch")
    suspend fun deleteSearch(@Path("searchId") searchId: String): Response<Unit>
}
