/*
 * Pairs a geohash string with the number of ads counted for it.
 */
package markers2

data class GeoHashSearchData(
    val geoHash: String,
    val adsCount: Int
)
