/*
 * Holds the picked location and camera position, each possibly absent.
 */
package app.pickers

import it.mivenia.android.geo.locality.domain.model.Location
import map.LatLngZoom

data class LocalityResultOutput(
  val location: Location?,
  val cameraPosition: LatLngZoom?
)
