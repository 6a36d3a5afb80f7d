package app.map2

import app.map3.CameraPositionWrapper
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Builds camera positions for the map's start.
 */
interface CameraFactory {
    fun centerAtZoom(latLng: LatLng, zoom: Float): CameraPositionWrapper
    fun zoomTo(zoom: Float): CameraPositionWrapper
}
