/*
 * Checks isPointInPolygon against a rectangle of four corners: a point in its middle and a point
 * on a corner count as inside, while points beyond it and any point tested against an empty
 * polygon do not.
 */
package app.map3

import it.mivenia.android.mobileservices.maps.model.LatLng
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Whether a listing falls in an area drawn on the map. */
class PolygonContainmentCheckerTest {
    /**
     * Latitudes run from 49.62 to 49.64 and longitudes from 6.14 to 6.18.
     */
    private val kirchberg = listOf(LatLng(49.62, 6.14), LatLng(49.62, 6.18), LatLng(49.64, 6.18), LatLng(49.64, 6.14))

    @Test
    fun pointsInsideOnAVertexAndOutsideTheDrawnArea() {
        assertTrue(PolygonContainmentChecker.isPointInPolygon(LatLng(49.63, 6.16), kirchberg))
        assertTrue(PolygonContainmentChecker.isPointInPolygon(LatLng(49.62, 6.14), kirchberg))
        assertFalse(PolygonContainmentChecker.isPointInPolygon(LatLng(49.61, 6.13), kirchberg))
        // The latitude is inside, but 6.20 lies east of the edge at 6.18.
        assertFalse(PolygonContainmentChecker.isPointInPolygon(LatLng(49.63, 6.20), kirchberg))
        assertFalse(PolygonContainmentChecker.isPointInPolygon(LatLng(49.63, 6.16), emptyList()))
    }
}
