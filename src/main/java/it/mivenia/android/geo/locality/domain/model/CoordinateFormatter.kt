package it.mivenia.android.geo.locality.domain.model

import kotlin.math.pow

object CoordinateFormatter {
    /**
     * Format the given coordinate value with a precision of six decimal places.
     */
    fun formatCoordinate(coordinate: Double): String {
        // Scales so that rounding to a whole number keeps six decimals: 12.3456789 becomes 12345678.9.
        val precision = 10.0.pow(6)
        return (Math.round(coordinate * precision) / precision).toString()
    }
}
