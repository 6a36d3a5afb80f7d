/*
 * Thins a point list for drawing. Lists no longer than maxPoints return as they are. Otherwise a
 * first pass keeps only points farther than minDistance from the last kept point, and if the list
 * is still over maxPoints, a second pass drops evenly spaced interior points. sphericalUtil must
 * be set before the first pass.
 */
package app.map.draw

import app.map2.SphericalGeometry
import it.mivenia.android.mobileservices.maps.model.LatLng
import logging.Log2

object MapDrawMapper {

    private const val TAG = "MapDrawMapper"

    var sphericalUtil: SphericalGeometry? = null

    fun normalizePoints(points: ArrayList<LatLng>, minDistance: Int = 100, maxPoints: Int = 150): List<LatLng> {
        if (maxPoints <= 2) throw IllegalArgumentException("Cannot draw less than 3 points")

        if (points.size <= maxPoints) {
            Log2.info(TAG, "Skipping normalization as points count is lower than threshold")
            return points
        }

        Log2.debug(TAG, "First normalization taking place...")

        val sphericalUtil = sphericalUtil ?: throw IllegalArgumentException("MapUtil SphericalUtil has not been initialized")

        val normalizedPoints = ArrayList<LatLng>()
        for (i in points) {
            if (normalizedPoints.isEmpty()) normalizedPoints.add(i)
            else {
                val distance = sphericalUtil.computeDistance(normalizedPoints.last(), i)
                // Distance is measured from the last kept point, not the previous input point, so
                // a run of short steps adds a point once its straight-line span passes
                // minDistance.
                if (distance > minDistance) normalizedPoints.add(i)
            }
        }

        Log2.debug(TAG, "Removed %d points. Total points now: %d", points.size - normalizedPoints.size, normalizedPoints.size)

        if (normalizedPoints.size > maxPoints) {
            Log2.debug(TAG, "Second normalization taking place..")
            val pointsCount = normalizedPoints.size
            val pointsToRemove = ArrayList<LatLng>()

            // This is the interval between removals. For example, 200 points with maxPoints 150
            // gives 200/52 ≈ 3.85, so indices 4, 8, 12, 16 and so on are removed, and the first
            // and last points are never touched.
            val skipPoints = pointsCount.toFloat() / (pointsCount - (maxPoints - 2))
            Log2.info(TAG, "skipPoints: %f", skipPoints)

            var nextIntToSkip = skipPoints
            for (index in 1 until pointsCount - 1) {
                if (index >= nextIntToSkip) {
                    nextIntToSkip += skipPoints
                    pointsToRemove.add(normalizedPoints[index])
                }
            }

            Log2.debug(TAG, "Second normalization collected %d points to remove", pointsToRemove.size)

            // remove all the collected points
            for (item in pointsToRemove) normalizedPoints.removeAt(normalizedPoints.indexOf(item))

            Log2.debug(TAG, "Removed %d points. Total points now: %d", points.size - normalizedPoints.size, normalizedPoints.size)
        }

        return normalizedPoints
    }
}
