package app.map2

import app.map3.CameraUpdateWrapper
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapProjection

/**
 * Every factory accepts nullable input and may return a null update.
 */
interface CameraUpdateFactory {
    fun zoomBy(projection: MapProjection?, zoom: Int): CameraUpdateWrapper?
    fun newBoundsWithPadding(bounds: MapProjection?, width: Int, height: Int, padding: Int): CameraUpdateWrapper?
    fun centerOn(center: LatLng?): CameraUpdateWrapper?
    fun centerWithZoom(center: LatLng?, zoom: Float): CameraUpdateWrapper?
}
