/*
 * Builds the map's loaded UI state from marker search results, polygons, a loading flag and map
 * bounds. It converts each marker item to a MarkerUiModel and derives the staleness and loading
 * flags.
 */
package search.results2

import app.map.state.MapBounds
import markers3.MarkersSearch
import app.search.ui.PolygonsSearchAreaUiModel
import app.map.state.MarkerUiModel
import search.SearchUtils

/** Combines the markers, polygons, loading flag and map bounds into a [UiState.Loaded]. */
fun mapUiState(
    viewModel: SearchResultsViewModel,
    markersSearch: MarkersSearch?,
    polygons: PolygonsSearchAreaUiModel?,
    isLoading: Boolean,
    mapBounds: MapBounds?
): UiState {
    val markersState = markersSearch
    val polygonsModel = polygons
    val loading = isLoading
    val bounds = mapBounds
    val zoomLevelChanged = if (markersState != null) markersState.isZoomLevelChanged else false
    val filtersChanged = if (markersState != null) markersState.didSearchFiltersChanged else false
    val polygonsOutdated: Boolean
    // Polygons count as current only when they and markers both exist and neither the zoom level
    // nor the search filters changed; anything else marks them outdated.
    if (polygonsModel != null && !zoomLevelChanged && !filtersChanged && markersState != null) {
        polygonsOutdated = false
    } else {
        polygonsOutdated = true
    }
    val list: ArrayList<MarkerUiModel>?
    val markerItems = markersState?.markers
    // A null markersSearch or a null marker list yields a null list, not an empty one.
    if (markersState != null && markerItems != null) {
        val arrayList = ArrayList<MarkerUiModel>(markerItems.map { item ->
            val geoHash = item.idGeoHash
            // The last two booleans hold when count is at least 1, and when the geohash has at
            // least 7 characters or count is exactly 1; a count of 3 with a 5-character geohash
            // gives true, then false.
            MarkerUiModel(
                geoHash,
                item.latitude,
                item.longitude,
                item.count,
                item.hasExactPosition,
                item.price,
                item.mbr,
                item.isSaved,
                false,
                false,
                item.count >= 1,
                SearchUtils.asInt(geoHash?.length) >= 7 || item.count == 1,
                0.0f
            )
        })
        list = arrayList
    } else {
        list = null
    }
    val waitingForPolygons = if (polygonsModel == null && bounds is MapBounds.Point) 1 else 0
    val nextZoomLevel: Float? = markersState?.nextZoomLevel?.toFloat()
    // For example, isLoading false with null polygons and Point bounds still gives true.
    val showLoading = loading || (if (waitingForPolygons != 0) true else false)
    return UiState.Loaded(polygonsModel, list, bounds, nextZoomLevel, showLoading, polygonsOutdated)
}
