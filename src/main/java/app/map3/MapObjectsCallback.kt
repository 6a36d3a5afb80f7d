/*
 * Once the map is ready, draws the shapes through GoogleMapUtils with no click listener and no
 * camera update, so the camera fits the shapes.
 */
package app.map3

import com.google.android.gms.maps.MapView
import it.mivenia.android.search.area.domain.model.ShapeStyle

class MapObjectsCallback(private val mapObjects: List<ShapeStyle>, private val mapView: MapView) : com.google.android.gms.maps.OnMapReadyCallback {
    override fun onMapReady(map: com.google.android.gms.maps.GoogleMap) {
        GoogleMapUtils.addMapObjects(mapObjects, map, mapView.context, mapView, null, null)
    }
}
