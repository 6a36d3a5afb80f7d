/*
 * Lists the geohash cells covering a map region, as base32 strings. The region's zoom is used as
 * the hash length in characters. When filterByBounds is set, cells that stick out of the region
 * are dropped. A zoom below 5, or an IllegalArgumentException from the geohash library, yields an
 * empty list.
 */
package geo

import app.map.state.CornerBounds

import logging.Log2

import ch.hsr.geohash.BoundingBox
import ch.hsr.geohash.GeoHash
import ch.hsr.geohash.util.BoundingBoxGeoHashIterator
import ch.hsr.geohash.util.TwoGeoHashBoundingBox

class GeographicUtilGeoHashesInRegion(
    private val region: CornerBounds,
    private val filterByBounds: Boolean,
    private val owner: GeoCoverage,
) {

    @Suppress("TooGenericExceptionCaught")
    operator fun invoke(): List<String> {
        try {
            if (region.zoom >= 5) {

                // The box is built as (south latitude, north latitude, west longitude, east
                // longitude) from the near-left and far-right corners.
                val bounds = BoundingBox(
                    region.nearLeft.latitude,
                    region.farRight.latitude,
                    region.nearLeft.longitude,
                    region.farRight.longitude
                )

                // Zoom doubles as character precision, so zoom 6 gives six-character hashes.
                val topLeft = TwoGeoHashBoundingBox.withCharacterPrecision(bounds, region.zoom)

                return BoundingBoxGeoHashIterator(topLeft)
                    .asSequence()
                    .filter { eachHash ->
                        if (filterByBounds) {
                            // both corners of the hash cell must lie inside the region
                            val hashBounds = eachHash.boundingBox
                            bounds.contains(hashBounds.northWestCorner) &&
                                bounds.contains(hashBounds.southEastCorner)
                        } else {
                            true
                        }
                    }
                    .map(GeoHash::toBase32)
                    .toList()
            }
        } catch (e: IllegalArgumentException) {
            // The error is logged and the method falls through to the empty list.
            Log2.logException("GeographicUtil", e)
        }

        return emptyList()
    }
}
