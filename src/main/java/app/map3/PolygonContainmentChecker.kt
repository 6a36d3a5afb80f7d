/*
 * Decides whether a point lies inside a polygon given as the app's LatLng vertices, counting edge
 * crossings in radians after conversion with x0_2.Q. The loop starts with the edge from the last
 * vertex to the first, so the ring closes without a repeated vertex. A point matching a vertex is
 * inside.
 */
package app.map3

import com.google.android.gms.internal.measurement.x0_2
import it.mivenia.android.mobileservices.maps.model.LatLng

object PolygonContainmentChecker {

    // Counts how many polygon edges a ray from the point crosses (rhumb lines); an odd count means inside.
    fun isPointInPolygon(point: LatLng, polygon: List<LatLng>): Boolean {
        val gmsPoint = x0_2.Q(point)
        val borders = polygon.map { latLng -> x0_2.Q(latLng) }
        val latitude = gmsPoint.latitude
        val longitude = gmsPoint.longitude
        val size = borders.size
        // An empty list contains nothing; a single vertex forms an edge with no longitude span, so
        // only that exact point is inside.
        if (size == 0) {
            return false
        }
        val pointLat = Math.toRadians(latitude)
        val pointLng = Math.toRadians(longitude)
        val lastLatLng = borders[size - 1]
        var prevLat = Math.toRadians(lastLatLng.latitude)
        var prevLng = Math.toRadians(lastLatLng.longitude)
        var intersections = 0
        for (nextLatLng in borders) {
            // longitudes are taken relative to the previous vertex and wrapped into [-PI, PI)
            var pointDeltaLng = pointLng - prevLng
            // Example: an offset of 4.0 rad becomes 4.0 - 2π ≈ -2.283.
            if (!(pointDeltaLng >= -3.141592653589793) || !(pointDeltaLng < 3.141592653589793)) {
                pointDeltaLng = ((pointDeltaLng - -3.141592653589793) % 6.283185307179586 + 6.283185307179586) % 6.283185307179586 + -3.141592653589793
            }
            if (pointLat == prevLat && pointDeltaLng == 0.0) {
                return true
            }
            val nextLat = Math.toRadians(nextLatLng.latitude)
            val nextLng = Math.toRadians(nextLatLng.longitude)
            var edgeDeltaLng = nextLng - prevLng
            if (!(edgeDeltaLng >= -3.141592653589793) || !(edgeDeltaLng < 3.141592653589793)) {
                edgeDeltaLng = ((edgeDeltaLng - -3.141592653589793) % 6.283185307179586 + 6.283185307179586) % 6.283185307179586 + -3.141592653589793
            }
            // Only edges whose longitude span holds the point are tested: 0 <= offset < span for a
            // positive span, and span <= offset < 0 for a negative one, so an edge with zero span
            // never counts. Edges touching a pole and points at the south pole are skipped.
            if ((!(pointDeltaLng >= 0.0) || !(pointDeltaLng >= edgeDeltaLng))
                && (!(pointDeltaLng < 0.0) || !(pointDeltaLng < edgeDeltaLng))
                && !(pointLat <= -1.5707963267948966)
                && !(prevLat <= -1.5707963267948966)
                && !(nextLat <= -1.5707963267948966)
                && !(prevLat >= 1.5707963267948966)
                && !(nextLat >= 1.5707963267948966)
                && !(edgeDeltaLng <= -3.141592653589793)
            ) {
                val remainingLng = edgeDeltaLng - pointDeltaLng
                // Linear latitude at the point's longitude: prev 0, next 0.2, span 0.4 and offset
                // 0.1 give (0.2·0.1 + 0·0.3) / 0.4 = 0.05 rad.
                val linearLat = (nextLat * pointDeltaLng + prevLat * remainingLng) / edgeDeltaLng
                // If both ends are at or north of the equator, a point below the linear value is
                // not counted; if both are at or south of it, a point at or above it counts at
                // once, and so does a point at the north pole.
                if (!(prevLat >= 0.0) || !(nextLat >= 0.0) || !(pointLat < linearLat)) {
                    if ((!(prevLat <= 0.0) || !(nextLat <= 0.0) || !(pointLat >= linearLat))
                        && !(pointLat >= 1.5707963267948966)
                    ) {
                        // compare in Mercator projection
                        val pointMercator = Math.log(Math.tan(pointLat * 0.5 + 0.7853981633974483))
                        // Otherwise the edge is interpolated in Mercator y, ln(tan(lat/2 + π/4)),
                        // with the same weights, and counts when the point's y is at or above it.
                        val prevMercator = Math.log(Math.tan(prevLat * 0.5 + 0.7853981633974483)) * remainingLng
                        if (pointMercator >= (Math.log(Math.tan(0.5 * nextLat + 0.7853981633974483)) * pointDeltaLng + prevMercator) / edgeDeltaLng) {
                            intersections++
                        }
                    } else {
                        intersections++
                    }
                }
            }
            prevLng = nextLng
            prevLat = nextLat
        }
        // An odd count means inside: three crossings give true, while two or none give false.
        if (intersections and 1 != 0) {
            return true
        }
        return false
    }
}
