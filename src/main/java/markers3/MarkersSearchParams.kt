/*
 * Bundles the search, visible map corners, zoom, wide-area flag and excluded ads for one marker
 * query.
 */
package markers3

import ad.data.AdResponse
import it.mivenia.android.search.data.entity.Search
import map.MapRegionCorners

data class MarkersSearchParams(
    val search: Search,
    val visibleRegion: MapRegionCorners,
    val isWideArea: Boolean,
    val zoomLevel: Int,
    val blacklistedAds: List<AdResponse>,
)
