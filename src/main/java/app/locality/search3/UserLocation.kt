package app.locality.search3

/**
 * Models for suggesting to user position.
 *
 * @property latitude the user latitude
 * @property longitude the user longitude
 * @property bearing the user bearing angle
 */
data class UserLocation(
    val latitude: Double,
    val longitude: Double,
    val bearing: Float
)
