package mapsearch

import it.mivenia.android.domain.Result
import it.mivenia.android.search.data.entity.Search
import map.search.PolygonsSearchArea
import map.search.SearchResultsFromMapRequest
import markers2.MapSearchResults

/**
 * The map search's data: the search's area on the map and the ads of the map's visible part.
 */
interface SearchMapRepository {
    suspend fun fetchPolygons(search: Search): Result<PolygonsSearchArea>

    suspend fun fetchMapSearchResults(request: SearchResultsFromMapRequest): Result<MapSearchResults>
}
