/*
 * Computes polygon area, eastward offsets and distances on the sphere, passing each input point
 * through x0_2.Q before use and converting results back to LatLng.
 */
package app.map3

import com.google.maps.android.SphericalUtil
import com.google.android.gms.internal.measurement.x0_2
import geometry.MapGeometry
import it.mivenia.android.mobileservices.maps.model.LatLng

object SphericalGeometry: MapGeometry, app.map2.SphericalGeometry {
    override fun computeArea(points: List<LatLng>): Double {
        val spherical = points.map { x0_2.Q(it) }
        // Fewer than three points enclose no area, so an empty list or a two-point line gives 0.0.
        if (spherical.size < 3) {
            return 0.0
        }

        // Starting from the last point closes the ring, so the first edge runs from the last
        // vertex to the first.
        val rangeNorth = (Math.PI / 2) - Math.toRadians(spherical.last().latitude)
        var highNorth = Math.tan(rangeNorth / 2)

        var highEast = Math.toRadians(spherical.last().longitude)

        var area = 0.0
        for (point in spherical) {
            val rangeNorth2 = (Math.PI / 2) - Math.toRadians(point.latitude)
            val lowNorth = Math.tan(rangeNorth2 / 2)

            val lowEast = Math.toRadians(point.longitude)
            val deltaEast = (lowEast - highEast)
            val prod = highNorth * lowNorth
            val tanSum = Math.atan2(Math.sin(deltaEast) * prod, 1 + Math.cos(deltaEast) * prod)
            area += tanSum * 2

            highNorth = lowNorth
            highEast = lowEast
        }

        // Scaled by the squared earth radius in meters.
        return Math.abs(area * 4.0589755678081E13)
    }

    /**
     * Heading 90.0 degrees is due east, so the result lies distance meters east of from.
     */
    override fun offsetLatLng(from: LatLng, distance: Double): LatLng {
        return SphericalUtil.computeOffset(x0_2.Q(from), distance, 90.0).run {
            LatLng(latitude, longitude)
        }
    }

    override fun computeDistance(from: LatLng, to: LatLng) =
        SphericalUtil.computeDistanceBetween(x0_2.Q(from), x0_2.Q(to))
}
