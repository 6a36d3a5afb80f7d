/*
 * Declares builders of CameraUpdateWrapper values: fitting a MapProjection with padding, fitting
 * it inside an explicit width and height, centering on a LatLng, and centering at a zoom.
 */
package app.map2

import app.map3.CameraUpdateWrapper
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapProjection

/**
 * Builds the camera updates the map controller applies.
 */
interface CameraUpdateFactory {
    fun zoomBy(latLngBounds: MapProjection, padding: Int): CameraUpdateWrapper
    fun newBoundsWithPadding(bounds: MapProjection, width: Int, height: Int, padding: Int): CameraUpdateWrapper
    fun centerOn(latLng: LatLng): CameraUpdateWrapper
    fun centerWithZoom(latLng: LatLng, zoom: Float): CameraUpdateWrapper
}
