package app.locality.search3

import it.mivenia.android.geo.locality.domain.model.CoordinateFormatter
import it.mivenia.android.search.area.domain.model.Circle
import kotlin.math.cos
import kotlin.math.sin

/**
 * Builds a function that transforms a circle point into a LatLng in format for querying.
 *
 * @property pointCount the amount of points in the full circle. For example if you need to verify at
 * each 10 degrees, pointCount = 360/10 = 36
 * @property circle the circle for which the points will be calculated
 * @property latRadius the radius in lat degrees of the circle
 * @property lngRadius the radius in lng degrees of the circle
 */
class CirclePointFunction(
    private val pointCount: Int,
    private val circle: Circle,
    private val latRadius: Double,
    private val lngRadius: Double
) : (Number) -> String {

    override fun invoke(point: Number): String {
        // Spreads point indices over the full circle: with pointCount = 36, point 9 gives 9 / 18 *
        // PI, i.e. 90 degrees. Non-integer points are truncated first.
        val radians = point.toInt() / (pointCount / 2.0) * Math.PI
        // Sine drives latitude and cosine longitude, so point 0 lies east of the centre at
        // lngRadius.
        val latitude = circle.latitude + sin(radians) * latRadius
        val longitude = circle.longitude + cos(radians) * lngRadius

        // Same encoded-comma format as LatLngQueryFormatter.
        return "${CoordinateFormatter.formatCoordinate(latitude)}" +
            "%2C" +
            "${CoordinateFormatter.formatCoordinate(longitude)}"
    }
}
