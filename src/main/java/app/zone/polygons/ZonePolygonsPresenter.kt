/*
 * Extends MapView2 with the map events the fragment forwards: clicks, drawn polygons, zoom and
 * camera animation.
 */
package app.zone.polygons

import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapShape
import map.view.MapView2

interface ZonePolygonsPresenter : MapView2 {
    fun onMapClick(latLng: LatLng)
    fun onPolygonDrawn(polygon: MapShape)
    fun setZoom(zoom: Float)
    fun onCameraAnimated()
}
