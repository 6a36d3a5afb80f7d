package map

import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Circle on the map; as a MapTarget it also exposes an overlay box.
 */
interface CircleOverlay : MapTarget {
    fun getCenter(): LatLng

    fun getRadius(): Double

    fun setRadius(radius: Double)

    fun remove()
}
