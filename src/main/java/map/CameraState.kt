/*
 * Read-only view of a map camera: its target position, zoom, tilt and bearing.
 */
package map

import it.mivenia.android.mobileservices.maps.model.LatLng

interface CameraState {
    val position: LatLng
    val zoom: Float
    val tilt: Float
    val bearing: Float
}
