package app.mapselect

import app.analytics2.EntryPoint
import app.locality.selection.LocalitySelectionCallback
import it.mivenia.android.geo.locality.domain.model.Location
import kotlin.jvm.internal.Lambda
import map.LatLngZoom
import search.wiring.LocationSource

/**
 * Forwards a location picked on the map to the selection callback, tagging it with the map's
 * current mode and index.
 */
class LocationResultHandler(
    private val presenter: MapDrawPresenter,
    private val locationHandler: LocalitySelectionCallback,
    private val source: LatLngZoom,
) : Lambda<Unit>(1), (Location?) -> Unit {
    override fun invoke(location: Location?) {
        // A null location is still forwarded below, just without a source.
        if (location != null) {
            val index = presenter.view.selectedIndex()
            val routeMode = MapDrawPresenter.toRouteMode(presenter.view.selectedMode())
            location.source = LocationSource.Map(
                routeMode,
                index
            )
        }
        // Only point mode reports the search bar as entry point; other modes pass null.
        val entryPoint = if (presenter.isPointMode) EntryPoint.Searchbar else null
        locationHandler.onLocationSelected(location, entryPoint, source)
    }
}
