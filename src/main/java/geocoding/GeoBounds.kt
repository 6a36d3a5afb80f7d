package geocoding

/**
 * A rectangle of the map by its south-west and north-east corners. A bound of 360.0 is out of
 * range and means the bounds are not set.
 */
data class GeoBounds(
    val minLatitude: Double,
    val minLongitude: Double,
    val maxLatitude: Double,
    val maxLongitude: Double,
)
