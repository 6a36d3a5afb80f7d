/*
 * Declares what a map screen offers its presenter: handling clicks, moving the camera, drawing
 * circles, markers and bounds, opening a URL and offering map modes.
 */
package app.map

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapMarker
import map.MapMode
import map.MapProjection

interface MapCallbacks {

    fun onMapClick(location: LatLng)

    fun animateToLocation(location: LatLng)

    fun moveToLocation(location: LatLng)

    fun addAreaCircle(location: LatLng)

    fun showBounds(cameraUpdateFactory: MapProjection?)

    fun showMarkers(
        listAds: List<Ad>,
        destinationMarkers: ArrayList<MapMarker>
    )

    fun animateCamera(cameraUpdateFactory: MapProjection?, from: Int, defaultStrokeColor: Int)

    fun openUrl(message: String)

    fun showMapModes(mapModes: Array<MapMode>)

    /**
     * The result may be null, so callers must check it before using the marker.
     */
    fun addMarker(location: LatLng): MapMarker?
}
