/*
 * Turns a UI coordinates model into the maps library's LatLng, latitude first, then longitude.
 */
package mapping

import app.calmevo.model.CoordinatesUiModel
import it.mivenia.android.mobileservices.maps.model.LatLng

object MapConversions {
    fun toLatLng(coordinates: CoordinatesUiModel): LatLng = LatLng(coordinates.latitude, coordinates.longitude)
}
