/*
 * Observers that react to a location lookup on the metro map. onResult stores the locality list on
 * the presenter, and onFinished uses the location's id to pick the selected locality. When that
 * locality differs from the one handled last, the observer clears stations and markers, rewrites
 * the location id to the municipality id, loads stations and starts a fresh metro lines request.
 * That request's callback restores the selection and the suggestion. When the locality is
 * unchanged but the zoom mode has changed, it only redraws markers for the new zoom. Both
 * outcomes, and the no-metro case, end by hiding the progress.
 */
package app.metro.map

import app.calmevo.model.MetroCityUiModel
import app.providers.ServiceFactory
import extensions.orFalse
import logging.Log2
import metro2.MetroModel
import geo.metro.MetroCity
import metrolines.MetroLinesRequest
import observers.BaseSubscriber

/**
 * Observer that updates location in the map.
 */
class LocationChangeObserver(private val presenter: MetroMapPresenter) : BaseSubscriber() {

    override fun onFinished() {
        val hasLocation = presenter.location?.hasMetro().orFalse()
        val view = presenter.view

        if (hasLocation) {
            presenter.location?.run {
                // The location's id is looked up as a locality name, and the result may be null.
                val locality = presenter.findLocalityByName(id)
                presenter.selectedLocality = locality
                // The markers below follow the map's zoom: the stations' names at street zoom.
                val zoom = presenter.currentMode

                if (locality != null) {
                    presenter.updateViewState()
                }

                presenter.selectedLocality = locality

                // lastLocality is only written at the end of this block, so a full reload happens
                // once per change of locality. A null locality that differs from the last one
                // reaches let and does nothing.
                if (locality != presenter.lastLocality) {
                    presenter.selectedLocality?.let { metroCity ->
                        presenter.selectedStations.clear()
                        view.clearMarkers()
                        val municipalityId = metroCity.municipalityId

                        // After this, the location's id holds the municipality id, which is what
                        // the next lookup by name will read.
                        presenter.location?.let { it.id = municipalityId }
                        presenter.updateViewState()
                        presenter.loadStations(municipalityId)

                        // Any earlier request is disposed before the field is pointed at the new
                        // one.
                        presenter.metroRequest?.disposeRequest()
                        presenter.metroRequest = MetroLinesRequest(
                            bookmarkStore = ServiceFactory.provideBookmarkStore(presenter.context),
                            path = municipalityId
                        )

                        presenter.metroRequest?.execute(object : BaseSubscriber() {

                            override fun onFinished() {
                                // The order matters: the selection is restored before the camera
                                // moves to the nearest station and before the location id is
                                // re-derived from the selected locality.
                                presenter.restoreSelection()
                                presenter.moveToNearestStation()

                                presenter.location?.let {
                                    presenter.findAndUpdateLocality()
                                    // If no locality is selected, the id becomes an empty string.
                                    it.id = presenter.selectedLocality?.municipalityId ?: ""
                                }

                                presenter.loadSuggestion()
                            }

                            @Suppress("UNCHECKED_CAST")
                            override fun onResult(o: Any?) {
                                presenter.metroLines = o as List<MetroModel>

                                when (zoom) {
                                    // Region and country zoom draw nothing here.
                                    MapZoomLevel.CityZoom -> view.showMetroCity(metroCity)
                                    MapZoomLevel.StreetZoom -> view.showCityName(metroCity.municipalityId)
                                    else -> {}
                                }
                            }

                            override fun onError(th: Throwable) {

                                Log2.logThrowable("MetroMapPresenter", th)
                            }
                        })

                        // These are set right after the request starts, not in its callbacks.
                        view.showAddress(municipalityId)
                        view.setSearchText(municipalityId)
                    }
                } else if (presenter.previousMode != presenter.currentMode) {
                    view.clearMarkers()
                    view.resetMetroList()

                    when (zoom) {
                        MapZoomLevel.CityZoom -> presenter.selectedLocality?.let {
                            view.showMetroCity(
                                it
                            )
                        }
                        MapZoomLevel.StreetZoom -> presenter.selectedLocality?.let {
                            view.showCityName(
                                it.municipalityId
                            )
                        }
                        else -> {}
                    }

                    presenter.updateStationMarkers()
                }

                presenter.lastLocality = presenter.selectedLocality
            }
        } else {
            // The location is null or has no metro.
            view.showNoLocation()
            presenter.buildSuggestion()
        }

        view.hideProgress()
        view.setProgressVisible(true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(o: Any?) {
        // The cast is unchecked, so the element types are not verified here.
        presenter.localities = o as List<MetroCityUiModel>
    }

    override fun onError(th: Throwable) {
        val view = presenter.view

        view.hideProgress()

        view.setProgressVisible(true)

        // Without a connection only the loading view is hidden, and with one the error itself is
        // shown.
        val showLoading = presenter.networkUtils.isConnected()

        if (!showLoading) {
            view.hideLoading()
        } else {
            view.showError(th)
        }

        Log2.logThrowable("MetroMapPresenter", th)
    }
}
