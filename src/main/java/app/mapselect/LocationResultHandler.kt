/*
 * Handles the result of a map location lookup. A found location gets a map source built from the
 * view's radius and transportation mode, then goes with the camera position to the locality
 * callback.
 */
package app.mapselect

import app.analytics2.EntryPoint
import app.locality.selection.LocalitySelectionCallback
import it.mivenia.android.geo.locality.domain.model.Location
import kotlin.jvm.internal.Lambda
import map.LatLngZoom
import search.wiring.LocationSource

class LocationResultHandler(
    private val presenter: MapSearchPresenter,
    private val locationHandler: LocalitySelectionCallback,
    private val source: LatLngZoom,
) : Lambda<Unit>(1), (Location?) -> Unit {
    override fun invoke(location: Location?) {
        // The geocoding callback hands over a location whenever the lookup ends, found or not.
        if (location != null) {
            val index = presenter.view.getRadius()
            val routeMode = MapSearchPresenter.toRouteMode(presenter.view.getTransportation())
            location.source = LocationSource.Map(
                routeMode,
                index
            )
        }
        // Point mode marks the selection as coming from the search bar, otherwise no entry point
        // is passed. A null location is dropped here.
        val entryPoint = if (presenter.isPointMode) EntryPoint.Searchbar else null
        if (location != null) locationHandler.onZoneCameraSelected(location, entryPoint, source)
    }
}
