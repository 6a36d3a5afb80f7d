/*
 * Abstract visible map area: its center, north-east and south-west corners, a containment test for
 * the in operator, and conversion to LatLngBox.
 */
package map

import app.map3.LatLngBox
import it.mivenia.android.mobileservices.maps.model.LatLng

abstract class MapProjection {
    abstract val center: LatLng
    abstract val northEast: LatLng
    abstract val southWest: LatLng
    abstract operator fun contains(latlng: LatLng): Boolean
    abstract fun toBounds(projection: MapProjection): LatLngBox?

    abstract class Callback
}
