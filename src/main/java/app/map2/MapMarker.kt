/*
 * Mutable holder for a marker's position, icon, anchor and visibility. Every field starts null or
 * false, and the icon can only be changed through icon().
 */
package app.map2

import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapSupplier

class MapMarker {
    var position: LatLng? = null
    var icon: MapSupplier? = null
        private set
    var anchorX: Float? = null
    var anchorY: Float? = null
    var isVisible: Boolean = false

    fun icon(bitmapDescriptor: MapSupplier) {
        icon = bitmapDescriptor
    }
}
