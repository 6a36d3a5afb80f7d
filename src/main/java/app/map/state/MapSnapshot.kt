/*
 * Bundles the visible map corners, the camera state and three flags describing the current map
 * view.
 */
package app.map.state

import map.CameraState
import map.MapRegionCorners

data class MapSnapshot(
    val visibleRegion: MapRegionCorners,
    val cameraPosition: CameraState,
    val isWideArea: Boolean,
    val isMapFullyVisible: Boolean,
    val isOutsideSearchAreaBounds: Boolean,
)
