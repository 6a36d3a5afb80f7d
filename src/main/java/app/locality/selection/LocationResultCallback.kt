/*
 * The three possible outcomes of a completed selection: open filters, return, or return with
 * camera.
 */
package app.locality.selection

import it.mivenia.android.geo.locality.domain.model.Location
import map.LatLngZoom

interface LocationResultCallback {
    fun openFilters(location: Location, allowEmpty: Boolean)

    fun returnLocation(location: Location)

    fun returnLocationWithCamera(location: Location, cameraPosition: LatLngZoom?)
}
