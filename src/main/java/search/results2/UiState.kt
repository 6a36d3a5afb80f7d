/*
 * Models the map state as either Unknown or Loaded. Loaded carries nullable search-area polygons,
 * markers, framing bounds and next zoom level, plus flags for camera framing and for clearing
 * earlier marker drawings.
 */
package search.results2

import app.map.state.MapBounds
import app.map.state.MarkerUiModel
import app.search.ui.PolygonsSearchAreaUiModel

sealed interface UiState {
    data class Loaded(
        val polygonsSearchArea: PolygonsSearchAreaUiModel?,
        val markers: List<MarkerUiModel>?,
        val searchAreaFraming: MapBounds?,
        val nextZoomLevel: Float?,
        val isCameraFramingOnSearchArea: Boolean,
        val shouldClearPreviousMarkersDrawing: Boolean,
    ) : UiState

    data object Unknown : UiState

}
