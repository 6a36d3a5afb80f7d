/*
 * An observer for one city's metro lines request. onResult stores the lines and draws the city's
 * markers to match the current zoom. onFinished then restores the selection, moves to the nearest
 * station, reloads the suggestion and refreshes the view state on metroPresenter. Errors are only
 * logged.
 */
package app.metro.map

import app.calmevo.model.MetroCityUiModel
import logging.Log2
import metro2.MetroModel
import observers.BaseSubscriber

/**
 * Observer to load city metros and rebuild city zoom.
 */
class MetroCityObserver(
    private val presenter: MetroMapPresenter,
    private val metroCity: MetroCityUiModel,
    private val metroPresenter: MetroMapPresenter
) : BaseSubscriber() {

    override fun onFinished() {
        // The selection is restored before the camera moves, so moveToNearestStation sees the
        // restored stations.
        metroPresenter.restoreSelection()
        metroPresenter.moveToNearestStation()
        metroPresenter.loadSuggestion()
        metroPresenter.updateViewState()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(o: Any?) {
        presenter.metroLines = o as List<MetroModel>

        // The markers follow the map's zoom: the stations' names at street zoom.
        when (presenter.currentMode) {
            MapZoomLevel.CityZoom -> presenter.view.showMetroCity(
                metroCity
            )
            MapZoomLevel.StreetZoom -> presenter.view.showCityName(
                metroCity.municipalityId
            )
            else -> {}
        }
    }

    override fun onError(th: Throwable) {
        Log2.logThrowable("MetroMapPresenter", th)
    }
}
