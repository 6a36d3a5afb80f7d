/*
 * Mutable polygon options: outline points, hole rings, stroke and fill, z-index, and visibility,
 * which defaults to on.
 */
package app.map2

import it.mivenia.android.mobileservices.maps.model.LatLng

class OverlayOptions {
    val points = ArrayList<LatLng>()
    val holes = ArrayList<List<LatLng>>()
    var strokeWidth = 0f
    var fillColor = 0
    var strokeColor = 0
    var zIndex = 0f
    var visible = true
}
