/*
 * Immutable polyline holding its track as a list of coordinate lists.
 */
package metro.polyline

import it.mivenia.android.mobileservices.maps.model.LatLng

data class PolylineModel(
    val track: List<List<LatLng>>,
)
