package network.api

import retrofit2.Response
import it.mivenia.android.markers.data.model.MarkersResponseNew
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

/**
 * The API to fetch markers.
 */
interface MarkersApi {
    /**
     * Fetch a list of markers by given criteria.
     *
     * @param queryMap The query parameters of the request.
     */
    @GET("b2c/v1/properties/markers")
    @Headers(value = ["X-Mockay-Call-Id: newMarkers"])
    suspend fun getMarkers(
        @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>
    ): Response<MarkersResponseNew>
}
