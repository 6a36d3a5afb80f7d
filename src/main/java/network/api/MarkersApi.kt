package network.api

import retrofit2.Response
import i40.f_2
import i40.k_2
import i40.u_2
import it.mivenia.android.markers.data.model.MarkersResponseNew

/**
 * The API to fetch markers.
 */
interface MarkersApi {
    /**
     * Fetch a list of markers by given criteria.
     *
     * @param queryMap The query parameters of the request.
     */
    @f_2("b2c/v1/properties/markers")
    @k_2(value = ["X-Mockay-Call-Id: newMarkers"])
    suspend fun getMarkers(
        @u_2 queryMap: Map<String, @JvmSuppressWildcards Any>
    ): Response<MarkersResponseNew>
}
