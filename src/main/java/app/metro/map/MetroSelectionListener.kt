/*
 * Handles taps on metro map markers by the marker's tag. A city marker shows the city's bounding
 * box. A station marker toggles selection: it is added when not selected, and otherwise removed
 * together with its stored marker. The listener then syncs the location, the view and the search
 * suggestion. It returns true for every marker, including tags of neither type.
 */
package app.metro.map

import app.calmevo.model.MetroCityUiModel
import app.map2.MapController
import app.map3.GoogleMarkerWrapper
import metro2.MetroCityStation

/**
 * MapController listener for metro station selection.
 */
class MetroSelectionListener(private val owner: MetroMapFragment) : MapController.OnInterceptListener {
    override fun intercept(marker: GoogleMarkerWrapper): Boolean {
        val presenter = owner.presenter
        val view = presenter.view

        val tag = marker.tag

        when (tag) {
            is MetroCityUiModel -> {
                view.onDone()
                presenter.updateViewState()
                view.showMetroLines(tag.boundingBox)
            }

            is MetroCityStation -> {
                // Only the first station carried by the tag is used.
                val station = tag.metroStation.first()

                if (station !in presenter.selectedStations) {
                    view.onCancel()
                }

                if (station !in presenter.selectedStations) {
                    presenter.addStation(tag.city, station)
                } else {
                    // Removal matches by name, so every selected station with this name is
                    // dropped. Only the marker under this station's id is removed.
                    presenter.selectedStations.removeAll(SameStationPredicate(station))
                    val oldMarker = presenter.markers[station.id]

                    if (oldMarker != null) {
                        oldMarker.remove()
                    }

                    // The map entry is dropped even when no marker was stored.
                    presenter.markers.remove(station.id)
                }

                presenter.updateViewState()

                // This is skipped when no location is set.
                presenter.location?.let {
                    presenter.findAndUpdateLocality()
                    it.id = presenter.selectedLocality?.municipalityId ?: ""
                }
                // The parent keeps the location, so the list it switches to shows the same selection.
                view.showLocation(presenter.location)

                // The same built suggestion is both stored and announced to the view.
                val searchSuggestion = presenter.buildSuggestion()

                view.setSelectedSuggestion(searchSuggestion)
                view.onSuggestionChanged(searchSuggestion)
            }
        } // end when

        return true
    }
}
