package markers2

/**
 * Responsible to build MarkerData object
 * from a Map object
 */
class MarkerData(map: Map<String, Any>?) {

    /**
     * latitude coordinate
     */
    val latitude: Double = map?.get("latitude")?.toString()?.toDouble()?:0.0

    /**
     * longitude coordinate
     */
    val longitude: Double = map?.get("longitude")?.toString()?.toDouble()?:0.0

    /**
     * the mbr value of this marker
     */
    val mbr: String? = map?.get("mbr")?.toString()

    /**
     * the number of ads contained in this marker
     */
    val count: Int = map?.get("count")?.toString()?.toInt()?:0

    /**
     * the geoHash associated with this marker
     */
    val hash: String? = map?.get("hash")?.toString()
}
