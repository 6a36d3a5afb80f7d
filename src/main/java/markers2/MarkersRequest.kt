/*
 * Groups the search, zoom level, optional tile points and blacklisted ads for a markers request.
 */
package markers2

import ad.data.AdResponse
import it.mivenia.android.search.data.entity.Search

data class MarkersRequest (
    val search : Search,
    val zoomLevel : Int,
    val visibleRegionTilePoints : List<Double>?,
    val blacklistedAds: List<AdResponse>,
)
