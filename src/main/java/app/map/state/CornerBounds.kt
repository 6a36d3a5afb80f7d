/*
 * Holds two corner coordinates of a map view and its zoom.
 */
package app.map.state

import it.mivenia.android.mobileservices.maps.model.LatLng

class CornerBounds(
    val nearLeft: LatLng,
    val farRight: LatLng,
    val zoom: Int
)
