/*
 * Holds call-tracking values; only number is required, while the other three may be null.
 */
package app.tracking

data class TrackCallModel(
    val agencyId: String?,
    val aid: String?,
    val rty: String?,
    val number: String
)
