package app.metro.map

import android.content.Context
import app.calmevo.model.CalmeVoUiModel
import app.locality.selection.LocalitySelectionCallback
import map.CircleOverlay
import app.metro.mapping.MetroUtils
import app.network.session.AndroidNetworkChecker
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.mobileservices.maps.model.LatLng
import locality.suggest.SuggestionFactory
import metro2.MetroLineStation
import metro2.MetroModel

/**
 * Presenter of the metro map: holds the cities with metro, the lines of the selected city and the
 * selected stations. The observers of its requests and the fragment work on its state directly.
 * A location's metro entries read "line[station,station]", as MetroUtils.toMetroId parses them.
 */
class MetroMapPresenter(
    val view: MetroMapView,
    val context: Context,
    var location: Location?,
    val controller: LocalitySelectionCallback,
    private val zoneFilter: SuggestionFactory,
    private val suggestion: LocalitySearchSuggestion?,
    val networkUtils: AndroidNetworkChecker,
) {
    /** The metro lines of the selected city, each with its stations. */
    var metroLines: List<MetroModel> = emptyList()
    /** The cities that have a metro. */
    var localities: List<CalmeVoUiModel> = emptyList()
    var selectedLocality: CalmeVoUiModel? = null
    /** The city of the previous location update, to tell whether the city changed. */
    var lastLocality: CalmeVoUiModel? = null
    val selectedStations: MutableList<MetroStation> = ArrayList()
    /** The markers of the selected stations, by station id. */
    val markers: MutableMap<Long, CircleOverlay> = HashMap()
    var metroRequest: BaseUseCase<*>? = null
    var currentMode: MapZoomLevel = MapZoomLevel.CityZoom
    var pendingMode: MapZoomLevel = MapZoomLevel.CityZoom
    val metroHelper: MetroUtils = MetroUtils

    fun findLocalityByName(id: String): CalmeVoUiModel? = localities.firstOrNull { it.municipalityId == id }

    /** The station of [key] among the lines of the selected city. */
    fun findStation(key: MetroLineStation): MetroStation? =
        metroLines.firstOrNull { it.metroLine.id == key.idMetroLine }
            ?.metroStations?.firstOrNull { it.id == key.idMetroStation }

    /** Selects again the stations that the location names, once the lines are loaded. */
    fun restoreSelection() {
        selectedStations.clear()
        location?.metro?.forEach { entry ->
            val lineId = entry.substringBefore('[').toLongOrNull() ?: return@forEach
            val stationIds = entry.substringAfter('[', "").substringBefore(']').split(',')
                .mapNotNull { it.trim().toLongOrNull() }
            stationIds.forEach { stationId ->
                findStation(MetroLineStation(lineId, stationId))?.let { selectedStations.add(it) }
            }
        }
        updateStationMarkers()
    }

    /** Moves the camera to the selected station nearest to the centre of the visible map. */
    fun moveToNearestStation() {
        if (selectedStations.isEmpty()) return
        val bounds = view.getMap()
        val centerLat = (bounds.northEast.latitude + bounds.southWest.latitude) / 2
        val centerLng = (bounds.northEast.longitude + bounds.southWest.longitude) / 2
        val nearest = selectedStations.minByOrNull {
            (it.latitude - centerLat) * (it.latitude - centerLat) + (it.longitude - centerLng) * (it.longitude - centerLng)
        }
        nearest?.let { moveToStation(it) }
    }

    fun moveToStation(station: MetroStation) {
        view.moveCamera(LatLng(station.latitude, station.longitude))
    }

    fun addStation(city: CalmeVoUiModel, station: MetroStation) {
        selectedStations.add(station)
        view.addMetroStation(city, station)
    }

    /** Marks every selected station on the map for the selected city. */
    fun updateStationMarkers() {
        val city = selectedLocality ?: return
        selectedStations.forEach { view.addMetroStation(city, it) }
    }

    /** Shows the progress while the stations of [municipalityId] load; their request resets it. */
    fun loadStations(municipalityId: String) {
        view.setProgressVisible(false)
        view.showProgress()
    }

    /** Writes the selected stations into the location and keeps the city in step with it. */
    fun findAndUpdateLocality() {
        val location = location ?: return
        location.metro = metroLines.mapNotNull { line ->
            val ids = line.metroStations.filter { it in selectedStations }.map { it.id }
            if (ids.isEmpty()) null else line.metroLine.id.toString() + ids.joinToString(",", "[", "]")
        }
        if (selectedLocality == null) {
            selectedLocality = findLocalityByName(location.id)
        }
    }

    fun refreshLocation() {
        location?.let {
            findAndUpdateLocality()
            it.id = selectedLocality?.municipalityId ?: ""
        }
        view.showLocation(location)
    }

    /** The refresh and confirm controls show with a city and are enabled with a station. */
    fun updateViewState() {
        view.setControlsState(selectedLocality != null, selectedStations.isNotEmpty())
    }

    /** The suggestion of the current selection: the selected stations' names in the city. */
    fun buildSuggestion(): LocalitySearchSuggestion {
        val current = location ?: Location.Builder(selectedLocality?.municipalityId ?: "").apply {
            type = Location.Type.METRO
        }.build()
        val names = selectedStations.map { it.name }.distinct().joinToString(", ")
        return zoneFilter.buildLocationTextSuggestion(suggestion?.city, current, names)
    }

    fun loadSuggestion() {
        val built = buildSuggestion()
        view.setSelectedSuggestion(built)
        view.onSuggestionChanged(built)
    }
}
