/*
 * Declares LatLng geometry: the area of a point list, the distance between two points, and a
 * center offset by meters.
 */
package app.map2

import it.mivenia.android.mobileservices.maps.model.LatLng

interface SphericalGeometry {
    fun computeArea(points: List<LatLng>): Double
    fun computeDistance(a: LatLng, b: LatLng): Double
    fun offsetLatLng(center: LatLng, distanceMeters: Double): LatLng
}
