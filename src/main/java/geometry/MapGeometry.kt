package geometry

import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Measures on the earth's sphere: the area of a ring, a point moved east by a distance, the
 * distance between two points (meters).
 */
interface MapGeometry {
    fun computeArea(points: List<LatLng>): Double

    fun offsetLatLng(from: LatLng, distance: Double): LatLng

    fun computeDistance(from: LatLng, to: LatLng): Double
}
