/*
 * Contract that loads polyline points from a seed coordinate and an integer range, with a
 * RouteListener callback.
 */
package address.search

import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2
import route.RouteListener

interface PathRepository {
    fun loadPolylinePoints(
        seed: LatLng,
        range: Int,
        callback: RouteListener,
    ): j_2<List<LatLng>>
}
