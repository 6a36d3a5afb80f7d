/*
 * Formats a LatLng for query strings: latitude and longitude each go through CoordinateFormatter
 * and are joined by a URL-encoded comma.
 */
package app.locality.search3

import it.mivenia.android.geo.locality.domain.model.CoordinateFormatter
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Transforms a [LatLng] object to its query-string format.
 */
class LatLngQueryFormatter : (LatLng) -> String {
    override fun invoke(latLng: LatLng): String =
        "${CoordinateFormatter.formatCoordinate(latLng.latitude)}" +
            "%2C" +
            "${CoordinateFormatter.formatCoordinate(latLng.longitude)}"

    companion object {
        /**
         * The formatter holds no state, so this one instance can be shared.
         */
        val instance = LatLngQueryFormatter()
    }
}
