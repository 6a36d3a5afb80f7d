/*
 * Formats a point as latitude;longitude, with each coordinate narrowed to Float first, so fewer
 * digits print.
 */
package app.map.draw

import it.mivenia.android.mobileservices.maps.model.LatLng

object LatLngToString : (LatLng) -> String {
    override fun invoke(point: LatLng): String {
        return "${point.latitude.toFloat()};${point.longitude.toFloat()}"
    }
}
