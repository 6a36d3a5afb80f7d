package map.search

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.search.data.entity.Search

/**
 * Data class to fetch the list of results for a Search on the Map.
 * @property search the Search in use.
 * @property zoomLevel the zoom level of the map at the time of the request.
 * @property offset the paging offset to get the right results.
 * @property geoHash an optional geohash of the map area.
 * @property adsToSendInBlacklist an optional list of ads to be sent as a blacklist.
 * @property orderField an optional order field.
 */
data class SearchResultsFromMapRequest(
    val search: Search,
    val zoomLevel: Int,
    val offset: Int,
    val geoHash: String?,
    val adsToSendInBlacklist: List<Ad>?,
    val orderField: SearchOrder?,
)
