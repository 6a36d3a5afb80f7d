/*
 * Holds a latitude/longitude rectangle as two corner points and mirrors it in a Google
 * LatLngBounds, which answers contains and center. The builder collects points into a
 * LatLngBounds.Builder, copies the built corners into a new box and then hands it the built bounds
 * object. Intersection works on the corner coordinates alone, without the bounds object.
 */
package app.map3

import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.model.LatLngBounds
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlin.math.max
import kotlin.math.min
import map.MapProjection

/**
 * This class represents a rectangle on the map in terms of the LatLng coordinates.
 * @property southWest the southwest corner of the rectangle
 * @property northEast the northeast corner of the rectangle
 */
class LatLngBox(override val southWest: LatLng, override val northEast: LatLng) : MapProjection() {

    /**
     * Вспомогательный класс-строитель.
     */
    class LatLngBoxBuilder : MapProjection.Callback() {
        private val boundsBuilder: LatLngBounds.Builder = LatLngBounds.Builder()

        fun include(latLng: LatLng): LatLngBoxBuilder {
            boundsBuilder.include(x0_2.Q(latLng))
            return this
        }

        /**
         * LatLngBounds.Builder.build throws IllegalStateException when include was never called,
         * so at least one point is needed.
         */
        fun build(): LatLngBox {
            val bounds = boundsBuilder.build()
            return LatLngBox(
                LatLng(bounds.southwest.latitude, bounds.southwest.longitude),
                LatLng(bounds.northeast.latitude, bounds.northeast.longitude)
            ).also {
                // Replaces the bounds the constructor derived from the same two corners with the
                // builder's own object.
                it.bounds = bounds
            }
        }
    }

    /**
     * Built from the constructor corners; it is a var only so the builder can swap in its result.
     */
    private var bounds = LatLngBounds(x0_2.Q(southWest), x0_2.Q(northEast))


    /**
     * Returns the intersection of this box with [box], or null when they don't overlap.
     */
    override fun toBounds(box: MapProjection): LatLngBox? {
        val swLongitude = southWest.longitude
        val neLongitude = northEast.longitude
        val swLatitude = southWest.latitude
        val neLatitude = northEast.latitude
        val boxSwLongitude = box.southWest.longitude
        val boxNeLongitude = box.northEast.longitude
        val boxSwLatitude = box.southWest.latitude
        val boxNeLatitude = box.northEast.latitude

        // Overlap spans the larger of the two west edges to the smaller of the two east edges:
        // boxes (0,0)-(10,10) and (5,5)-(15,15) give (5,5)-(10,10).
        val minLng = max(swLongitude, boxSwLongitude)
        val maxLng = min(neLongitude, boxNeLongitude)

        // The test is >=, so boxes that only touch along an edge yield a zero-width box instead of
        // null.
        if (maxLng >= minLng) {
            val minLat = max(swLatitude, boxSwLatitude)
            val maxLat = min(neLatitude, boxNeLatitude)

            if (maxLat >= minLat) {
                return LatLngBox(LatLng(minLat, minLng), LatLng(maxLat, maxLng))
            }
        }
        return null

    }

    override fun contains(latLng: LatLng): Boolean {
        val bounds = this.bounds
        val point = x0_2.Q(latLng)
        val latitude = point.latitude
        val southwest = bounds.southwest
        // Both latitude limits are inclusive, so points on the south or north edge count as
        // inside.
        if (southwest.latitude <= latitude) {
            val northeast = bounds.northeast
            if (latitude <= northeast.latitude) {
                val longitude = point.longitude
                val west = southwest.longitude
                val east = northeast.longitude
                // the box may cross the antimeridian
                val inLongitude = if (west <= east) {
                    west <= longitude && longitude <= east
                } else {
                    // With west 170 and east -170 the box wraps, so longitude 175 or -175 is
                    // inside while 0 is not.
                    west <= longitude || longitude <= east
                }
                if (inLongitude) {
                    return true
                }
            }
        }
        return false
    }

    override val center: LatLng
        get() = x0_2.S(bounds.center)
}
