/*
 * Computes LatLngBounds for map areas, from the domain Circle, Point2 and Polygon2 and from the
 * map layer's CircleOverlay and MapShape. Both circle kinds go through one private helper that
 * offsets the centre along the diagonals. Polygons fold every vertex into a LatLngBounds.Builder.
 */
package app.search.area

import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.area.domain.model.Point2
import it.mivenia.android.search.area.domain.model.Polygon2
import map.CircleOverlay
import map.MapShape
import kotlin.math.sqrt

/**
 * Bounds of the areas drawn on a map: the square around a circle, the box around a polygon.
 */
object AreaBoundsUtils {

    fun toLatLng(point: Point2): LatLng = LatLng(point.latitude, point.longitude)

    fun circleBounds(circle: Circle): LatLngBounds = circleBounds(LatLng(circle.latitude, circle.longitude), circle.radius)

    fun circleBounds(circle: CircleOverlay): LatLngBounds = circleBounds(x0_2.Q(circle.center), circle.radius)

    fun polygonBounds(shape: MapShape): LatLngBounds {
        val builder = LatLngBounds.Builder()
        for (point in shape.points2) {
            // Each point is cast to the mobile-services LatLng, so a point of any other type
            // throws ClassCastException.
            builder.include(x0_2.Q(point as it.mivenia.android.mobileservices.maps.model.LatLng))
        }
        // build() throws IllegalStateException when no point was included, so an empty shape or
        // polygon fails here.
        return builder.build()
    }

    fun compoundBounds(polygon: Polygon2): LatLngBounds {
        val builder = LatLngBounds.Builder()
        for (point in polygon.points) {
            builder.include(toLatLng(point))
        }
        return builder.build()
    }

    private fun circleBounds(center: LatLng, radius: Double): LatLngBounds {
        // The corners of the square around the circle lie radius * sqrt(2) away on the diagonals.
        val diagonal = radius * sqrt(2.0)
        // Bearing 225 gives the south-west corner and 45 the north-east, the order LatLngBounds
        // takes. For example, radius 1000 m puts each corner about 1414 m from the centre.
        return LatLngBounds(
            SphericalUtil.computeOffset(center, diagonal, 225.0),
            SphericalUtil.computeOffset(center, diagonal, 45.0)
        )
    }
}

fun Circle.bounds(): LatLngBounds = AreaBoundsUtils.circleBounds(this)

fun Polygon2.compoundBounds(): LatLngBounds = AreaBoundsUtils.compoundBounds(this)

fun Point2.latlng(): LatLng = AreaBoundsUtils.toLatLng(this)
