/*
 * Holds a search area as map framing, lists of polygon points, an optional circle and a visibility
 * flag.
 */
package map.search

import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle

data class PolygonsSearchArea(
    val framing: MapFraming,
    val coordinates: List<List<LatLng>>,
    val circle: Circle?,
    val isVisible: Boolean
)
