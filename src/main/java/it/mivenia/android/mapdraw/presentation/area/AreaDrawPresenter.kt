/*
 * Presenter for drawing a search area on a map; any MapDrawPresenter call it does not override is
 * forwarded to delegate. The current DrawMode is set from outside through setMode and is read by
 * onMapReady and enterDrawMode to decide whether the map takes gestures. A drawn stroke is turned
 * into polygons by the view. Depending on the count it either resets the screen or shows the
 * shape, then clears it after a delayed runnable, which onDetach cancels. showOverlay sends the
 * finished area to the navigator as a new AREA location.
 */
package it.mivenia.android.mapdraw.presentation.area

import app.analytics2.EntryPoint
import android.gesture.GesturePoint
import android.os.Handler
import android.os.Looper
import app.map2.OverlayOptions
import app.map2.SphericalGeometry
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import app.locality.selection.LocalitySelectionCallback
import app.locality.selection.LocalitySelectionCoordinator
import lu.lorbevan.android.R
import map.LatLngZoom
import map.MapProjection
import app.mapdraw.presenter.MapDrawPresenter
import app.mapdraw.presenter.MapDrawPresenter2
import app.mapdraw.area.AreaView
import search.wiring.LocationSource

class AreaDrawPresenter(
    private val view: AreaView,
    private val delegate: MapDrawPresenter2,
    private val location: Location?,
    navigatorSource: LocalitySelectionCallback,
    private val sphericalUtil: SphericalGeometry,
    private val isFromEdit: Boolean,
    private val isSearchBarEnabled: Boolean
) : AreaDrawingView, MapDrawPresenter by delegate {

    sealed class DrawMode {
        object Idle : DrawMode()
        object Drawing : DrawMode()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val navigator: LocalitySelectionCallback = navigatorSource
    private var mode: DrawMode = DrawMode.Idle
    private val postedRunnable = Runnable { clearDrawing() }

    /**
     * True only when an existing location is present and is of AREA type.
     */
    override fun isMapReady(): Boolean {
        val l = location
        return l != null && l.type == Location.Type.AREA
    }

    override fun onMapReady() {
        delegate.onMapReady()
        view.setEditable(true)
        if (mode == DrawMode.Drawing) {
            view.setScreenEnabled(false)
            view.setMapInteractive(true)
        }
    }

    override fun setMode(mode: DrawMode) {
        this.mode = mode
    }

    override fun restoreArea() {
        if (isMapReady()) {
            if (!isLoading()) {
                view.setMapInteractive(false)
                view.showProgress()
                // The !! operators assume an AREA location always carries its points.
                view.showCoordinates(location!!.points!!)
                view.showLoading()
            }
        } else if (!isFromEdit) {
            setSearchEnabled(false)
        }
        scheduleUpdate(handler, isMapReady())
    }

    override fun drawPolygon(strokePoints: ArrayList<GesturePoint>) {
        val polygons = view.toPolygons(strokePoints)
        // Fewer than three polygons resets the screen through onRefresh, which acts only while
        // search is disabled.
        if (polygons.size < 3) onRefresh()
        else {
            view.setSaveButtonEnabled(false)
            view.setMapInteractive(false)
            view.showError()
            view.showHoles(polygons)
            // Clears the shown drawing after 200 ms; onDetach removes this callback.
            handler.postDelayed(postedRunnable, 200)
        }
    }

    override fun refreshMap() {
        delegate.refreshMap()
        view.onSearchStarted()
        view.clearSelection()
    }

    override fun showPolyline(polygon: OverlayOptions) {
        view.showPolyline(polygon)
        // The computed area is divided by 1,000,000 and truncated. For example, 25,000,000,000
        // becomes 25000, which is over the 20000 limit and triggers the too-large message.
        val area = sphericalUtil.computeArea(polygon.points) / 1000000
        if (area.toInt() > 20000) {
            view.onSuggestionPicked(R.string._l_area_disegnata_e_troppo_grande_prova_a_ridurne_la_dimensione)
            view.onMapLoaded()
        }
        view.clearAddressSuggestions()
    }

    override fun onRefresh() {
        // Returns the view to its idle state: screen and save button enabled, map not interactive,
        // mode Idle.
        if (!view.isSearchEnabled()) {
            view.showEmptyState()
            view.setMapInteractive(false)
            view.setScreenEnabled(true)
            view.hideLoading()
            view.setSaveButtonEnabled(true)
            setMode(DrawMode.Idle)
        }
    }

    override fun onDraw() {
        delegate.onDraw()
        view.onSuggestionPicked(R.string._disegna_direttamente_l_area_su_mappa_dove_vuoi_ricercare)
    }

    override fun enterDrawMode() {
        view.setEditable(true)
        if (mode == DrawMode.Drawing) {
            view.setScreenEnabled(false)
            view.setMapInteractive(true)
        }
    }

    override fun clearDrawing() {
        view.showEmptyState()
    }

    override fun exitDrawMode() {
        view.setEditable(false)
        view.setMapInteractive(false)
        view.setScreenEnabled(true)
    }

    override fun showOverlay(points: List<LatLng>?, title: String, cameraPosition: LatLngZoom?) {
        val builder = Location.Builder(title)
        builder.type = Location.Type.AREA
        builder.points = points
        builder.source = LocationSource.Map()
        val location = builder.build()

        // The Searchbar entry point is reported only when the search bar is enabled, otherwise
        // none.
        val entryPoint = if (isSearchBarEnabled) {
            EntryPoint.Searchbar
        } else {
            null
        }

        navigator.onZoneCameraSelected(location, entryPoint, cameraPosition)
    }

    override fun showMarker(bounds: MapProjection, option: OverlayOptions?) {
        view.showMarker(bounds, option)
    }

    override fun onDetach() {
        // Dropping all pending callbacks stops clearDrawing from running on a detached view.
        handler.removeCallbacksAndMessages(null)
        delegate.onDetach()
    }

}
