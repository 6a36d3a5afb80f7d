package app.map2

import app.map3.CameraPositionWrapper
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Both builders take nullable input and may return null positions.
 */
interface CameraFactory {
    fun centerAtZoom(target: LatLng?, zoom: Float): CameraPositionWrapper?
    fun zoomTo(zoom: Float): CameraPositionWrapper?
}
