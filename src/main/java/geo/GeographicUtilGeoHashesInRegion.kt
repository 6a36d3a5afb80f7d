package geo

import app.map.state.CornerBounds

import logging.Log2

import n6.a_2
import n6.b_2

class GeographicUtilGeoHashesInRegion(
    private val region: CornerBounds,
    private val filterByBounds: Boolean,
    private val owner: GeographicUtilImpl,
) {

    @Suppress("TooGenericExceptionCaught")
    operator fun invoke(): List<String> {
        try {
            // Below zoom 5 no hashes are computed and an empty list is returned.
            if (region.zoom >= 5) {

                // The argument order is both latitudes first, near-left then far-right, followed
                // by both longitudes in the same order.
                val bounds = m6.a_2(
                    region.nearLeft.latitude,
                    region.farRight.latitude,
                    region.nearLeft.longitude,
                    region.farRight.longitude
                )

                val topLeft = b_2.c(bounds, region.zoom)

                return a_2().apply {
                    a = topLeft
                    b = topLeft.b
                }
                    .asSequence()
                    .filter { eachHash ->
                        if (filterByBounds) {
                            // both corners of the hash cell must lie inside the region
                            val hashBounds = eachHash.c
                            bounds.a(m6.c_2(hashBounds.b, hashBounds.c)) &&
                                bounds.a(m6.c_2(hashBounds.a, hashBounds.d))
                        } else {
                            // Without filtering, every hash in the sequence is kept.
                            true
                        }
                    }
                    .map(m6.b_2::o)
                    .toList()
            }
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught and logged, falling through to an empty
            // list, while other exceptions propagate.
            Log2.logException("GeographicUtil", e)
        }

        return emptyList()
    }
}
