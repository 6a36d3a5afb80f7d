/*
 * Declares the suspending marker data contract: one call loads map markers for a request, another
 * turns a search into geohash ids with their counts.
 */
package markers

import it.mivenia.android.domain.Result
import it.mivenia.android.search.data.entity.Search
import markers2.GeoHashSearchData
import markers2.MarkersRequest
import markers2.MarkersResponse

interface MarkersRepository {
    suspend fun fetchMarkers(request: MarkersRequest): Result<MarkersResponse>



    suspend fun fetchGeoHashSearchDataList(search: Search): Result<List<GeoHashSearchData>>
}
