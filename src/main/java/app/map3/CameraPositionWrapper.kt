/*
 * Copies a Google Maps CameraPosition into the CameraState shape and moves its target into the
 * app's LatLng type.
 */
package app.map3

import com.google.android.gms.maps.model.CameraPosition
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.CameraState

class CameraPositionWrapper(
    position: CameraPosition
) : CameraState {
    /**
     * All four values are read once, at construction, so the wrapper is a fixed snapshot of the
     * position it was given.
     */
    override val position: LatLng =
        position.target.let { target ->
            val le = LatLng(target.latitude, target.longitude)
            return@let le
        }
    override val zoom: Float = position.zoom
    override val bearing: Float = position.bearing
    override val tilt: Float = position.tilt
}
