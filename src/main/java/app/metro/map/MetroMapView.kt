package app.metro.map

import app.calmevo.model.BoundingBoxUiModel
import app.calmevo.model.MetroCityUiModel
import app.main.MainLoadingView
import app.main.MainViewCallbacks
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapProjection
import gartavia.Refreshable
import gartavia.SearchSuggestionsCallbacks

/**
 * View interface for [MetroMapPresenter] implementations.
 */
interface MetroMapView :
    MainViewCallbacks,
    MainLoadingView,
    SearchSuggestionsCallbacks,
    Refreshable {

    /**
     * Shows view of loading.
     */
    fun showLoading2()

    /**
     * Restores the previous selected suggestion in the suggestion view.
     */
    fun showSelectedSuggestion(suggestion: LocalitySearchSuggestion)

    /**
     * Shows a location.
     *
     * @param location to show
     */
    fun showLocation(location: Location?)

    /**
     * Shows metro lines for the specified [metroCity].
     */
    fun showMetroCity(metroCity: MetroCityUiModel)

    /**
     * Notifies that the current suggestion changed.
     */
    fun onSuggestionChanged(currentSuggestion: LocalitySearchSuggestion)

    /**
     * Resets metro stations list.
     */
    fun resetMetroList()

    /**
     * Returns the currently visible map display.
     */
    fun getMap(): MapProjection

    /**
     * Clears all map markers and stations selection.
     */
    fun clearMarkers()

    /**
     * Highlights the given [MetroStation].
     */
    fun showMetroStation(station: MetroStation)

    /**
     * Sets the search text to the address search bar.
     *
     * @param text To set
     */
    fun setSearchText(text: String)

    /**
     * Set controls state
     */
    fun setControlsState(
        isVisible: Boolean,
        isEnabled: Boolean
    )

    /**
     * Selects the map dropdown suggestion.
     *
     * @param suggestion l'entità da selezionare
     */
    fun selectSuggestion(suggestion: LocalitySearchSuggestion)

    /**
     * Shows the error label.
     */
    fun showNoLocation()

    /**
     * Set progress bar visibility.
     */
    fun setProgressVisible(visible: Boolean)

    /**
     * Sets the selected suggestion.
     */
    fun setSelectedSuggestion(suggestion: LocalitySearchSuggestion)

    /**
     * Imposta [metroStation] come stazione della metro di [metroCity]
     */
    fun addMetroStation(metroCity: MetroCityUiModel, metroStation: MetroStation)

    /**
     * Sets the name of the first selected station.
     */
    fun showMetroName(name: String)

    /**
     * Sets the metro station label.
     */
    fun showStationLabel(label: String)

    /**
     * Sposta la camera in [latLng].
     */
    fun moveCamera(latLng: LatLng)

    /**
     * Sets the address value in the UI component.
     */
    fun showAddress(address: String)

    /**
     * Imposta il nome del municipio della query.
     */
    fun showCityName(cityName: String)

    /**
     * Visualizza il bounding box
     */
    fun showMetroLines(boundingBox: BoundingBoxUiModel)

    /**
     * Shows the metro list.
     */
    fun showMetroList()
}
