/*
 * Checks that parsePolygons groups features by their idEurekasa property into one zone per id, in
 * the order the ids first appear, keeps only Polygon geometries and drops the Point feature. It
 * also checks that each GeoJSON position reads as longitude then latitude, and that a polygon's
 * later rings become its holes.
 */
package app.geo.polygon

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Zone polygons as the map screens receive them: GeoJSON features grouped into multipolygons. */
class GeoJsonPolygonParserTest {
    private fun feature(id: String, geometry: String) =
        """{"type":"Feature","properties":{"idEurekasa":"$id"},"geometry":$geometry}"""

    private val square = """{"type":"Polygon","coordinates":[[[6.1,49.6],[6.2,49.6],[6.2,49.7],[6.1,49.6]]]}"""
    /**
     * The outer ring comes first; the second ring lies inside it and should become the single
     * hole.
     */
    private val withHole = """{"type":"Polygon","coordinates":[[[6.0,49.5],[6.3,49.5],[6.3,49.8],[6.0,49.5]],""" +
        """[[6.1,49.6],[6.2,49.6],[6.2,49.7],[6.1,49.6]]]}"""

    @Test
    fun featuresWithOneIdBecomeOneMultipolygonAndOtherGeometriesAreDropped() {
        val input = """{"type":"FeatureCollection","features":[""" +
            feature("kirchberg", square) + "," + feature("kirchberg", withHole) + "," +
            feature("gare", square) + "," +
            feature("point", """{"type":"Point","coordinates":[6.1,49.6]}""") + "]}"
        val zones = GeoJsonPolygonParser().parsePolygons(input)

        assertEquals(listOf("kirchberg", "gare"), zones.map { it.id })
        val kirchberg = zones[0].polygons
        assertEquals(2, kirchberg.size)
        // GeoJSON lists longitude first, so [6.1,49.6] reads as latitude 49.6, longitude 6.1.
        assertEquals(49.6, kirchberg[0].coordinates[0].latitude, 0.0)
        assertEquals(6.1, kirchberg[0].coordinates[0].longitude, 0.0)
        assertEquals(1, kirchberg[1].holes!!.size)
        // The features carry no parent property, so the zone's parent id stays null.
        assertNull(zones[0].idParent)
    }
}
