/*
 * Holds search-area drawing data: optional bounds, lists of coordinate lists, an optional circle
 * and a visibility flag.
 */
package app.search.ui

import app.map.state.MapBounds
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle

data class PolygonsSearchAreaUiModel(val framing: MapBounds?, val coordinates: List<List<LatLng>>, val circle: Circle?, val isVisible: Boolean)
