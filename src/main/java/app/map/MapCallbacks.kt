package app.map

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapMarker
import map.MapMode
import map.MapProjection

/**
 * View-side operations for the map. Locations are passed as LatLng.
 */
interface MapCallbacks {

    fun onMapClick(location: LatLng)

    fun onMapLongClick(location: LatLng)

    fun onCameraMove(location: LatLng)

    /**
     * MarkerUpdater reads markers at the same index as ads, so both lists must stay aligned.
     */
    fun showMarkers(
        listAds: List<Ad>,
        destinationMarkers: ArrayList<MapMarker>
    )

    fun animateCamera(cameraUpdateFactory: MapProjection, from: Int, defaultStrokeColor: Int)

    fun showMessage(message: String)

    fun showMarker(cameraUpdateFactory: MapProjection)

    fun setMapModes(mapModes: Array<MapMode>)

    fun getMarkerIcon(location: LatLng): MapMarker
}
