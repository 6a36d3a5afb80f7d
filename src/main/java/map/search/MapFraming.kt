package map.search

/**
 * Closed set, so a when over a framing can cover all three cases without an else branch.
 */
sealed class MapFraming {

    /**
     * Represents framing based on geographical bounds.
     */
    data class Bounds(
        val x1: Double,
        val y1: Double,
        val x2: Double,
        val y2: Double,
    ) : MapFraming()

    /**
     * Represents framing based on a center point and a zoom level.
     */
    data class Center(
        val latitude: Double,
        val longitude: Double,
        val zoom: Int,
    ) : MapFraming()

    /**
     * Represents a case where there are no framing constraints.
     */
    data object NoBounds : MapFraming() {
        override fun toString(): String = "NoBounds"
    }
}
