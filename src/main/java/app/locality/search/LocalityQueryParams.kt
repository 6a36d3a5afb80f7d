/*
 * Turns a Location into ordered query parameters id, type and list, where list encodes the
 * location's geometry according to its type.
 */
package app.locality.search

import app.map.draw.LatLngToString
import it.mivenia.android.geo.locality.domain.model.Location

fun toSearchParams(location: Location): Map<String, String> {
    val searchParams = LinkedHashMap<String, String>()
    searchParams["id"] = location.id

    // A null type throws here; types not listed map to an empty string.
    searchParams["type"] = when (location.type!!) {
        Location.Type.ZONES -> "zones"
        Location.Type.AREA -> "area"
        Location.Type.POINT -> "point"
        Location.Type.METRO -> "metro"
        Location.Type.CITY -> "city"
        Location.Type.PROVINCE -> "prov"
        else -> ""
    }

    // Example: a POINT circle gives "lat;lng;radius". Zones and metro are joined with ";", area
    // points with "|" through LatLngToString, and any other type gives an empty list.
    searchParams["list"] = when (location.type) {
        Location.Type.ZONES -> location.zones!!.joinToString(";")
        Location.Type.AREA -> location.points!!.joinToString(
            "|", transform = LatLngToString
        )

        Location.Type.POINT -> {
            val circle = location.circle!!
            circle.latitude.toString() + ";" + circle.longitude + ";" +
                    circle.radius
        }

        Location.Type.METRO -> location.metro!!.joinToString(";")
        else -> ""
    }
    return searchParams
}
