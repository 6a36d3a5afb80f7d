/*
 * Mutable shape options: points, opacity, fill color and z-index, all starting empty or zero.
 */
package app.map2

import it.mivenia.android.mobileservices.maps.model.LatLng

class ShapeOptions {
    val points = ArrayList<LatLng>()
    var opacity = 0f
    var fillColor = 0
    var zIndex = 0f
}
