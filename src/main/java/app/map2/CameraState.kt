/*
 * Mutable camera snapshot: optional center, zoom, bearing, tilt, and view width and height.
 */
package app.map2

import it.mivenia.android.mobileservices.maps.model.LatLng

class CameraState {
    var center: LatLng? = null
    var zoomLevel = 0.0
    var bearing = 0f
    var tilt = 0
    var width = 0
    var height = 0f
}
