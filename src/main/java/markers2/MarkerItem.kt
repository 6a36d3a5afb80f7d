/*
 * Describes one map marker: its position, ad count, price, saved state and geohash.
 */
package markers2

data class MarkerItem(
    val idGeoHash: String?,
    val latitude: Double,
    val longitude: Double,
    val count: Int,
    val hasExactPosition: Boolean,
    val price: String?,
    val mbr: String?,
    val isSaved: Boolean
)
