/*
 * An observer that loads a city's metro lines and then selects the station named by a suggestion.
 * onResult stores the lines and draws markers for the current zoom. onFinished maps the suggestion
 * to a metro id and finds that station. It adds the station when it is not selected, or only moves
 * the camera to it when it already is, and then refreshes the location. The view state is updated
 * in every case.
 */
package app.metro.map

import app.calmevo.model.MetroCityUiModel
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.metro.domain.model.MetroStation
import logging.Log2
import metro2.MetroModel
import observers.BaseSubscriber

/**
 * Observer that loads the metro lines and selects the station of a suggestion.
 */
class SuggestionMetroObserver(
    private val presenter: MetroMapPresenter,
    private val metroCity: MetroCityUiModel,
    private val metroPresenter: MetroMapPresenter,
    private val suggestion: LocalitySearchSuggestion,
    private val selectedMetroCity: MetroCityUiModel
) : BaseSubscriber() {

    override fun onFinished() {
        // If the suggestion maps to no metro id, selection and location refresh are skipped, and
        // only the view state is updated.
        val metroId = metroPresenter.metroHelper.toMetroId(suggestion)

        metroId?.let {
            val stationUiModel: MetroStation = metroPresenter.findStation(it)!!

            if (stationUiModel !in metroPresenter.selectedStations) {
                // Adds under selectedMetroCity, not the metroCity drawn in onResult.
                metroPresenter.addStation(selectedMetroCity, stationUiModel)
            } else {
                // An already selected station is not added again; only the camera moves to it.
                metroPresenter.moveToStation(stationUiModel)
            }

            metroPresenter.refreshLocation()
        }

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
