package app.metro.map

import android.content.Context
import app.calmevo.model.MetroCityUiModel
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
import app.core2.NetworkClients
import app.navigation.NavModule
import app.metro.api.SubwayLinesService
import app.metro.mapping.MetroMapTransformer
import app.providers.ServiceFactory
import metro2.MetroLineStation
import metrolines.MetroLinesRequest
import subway.SubwayLinesRepository
import search.wiring.LocationSource
import metro2.MetroModel

/**
 * Presenter of the metro map: holds the cities with metro, the lines of the selected city and the
 * selected stations. The observers of its requests and the fragment work on its state directly.
 * A location's metro entries read "line[station,station]", as MetroUtils.toMetroId parses them.
 */
class MetroMapPresenter(
    val view: MetroMapView,
    val context: Context,
    location: Location?,
    val controller: LocalitySelectionCallback,
    private val zoneFilter: SuggestionFactory,
    private val suggestion: LocalitySearchSuggestion?,
    val networkUtils: AndroidNetworkChecker,
) {
    /** Where the selection is written: the given location, or a new metro one when the map opens without one. */
    var location: Location? = location ?: Location.Builder("").apply { type = Location.Type.METRO }.build()
    /** The metro lines of the selected city, each with its stations. */
    var metroLines: List<MetroModel> = emptyList()
    /** The cities that have a metro. */
    var localities: List<MetroCityUiModel> = emptyList()
    var selectedLocality: MetroCityUiModel? = null
    /** The city of the previous location update, to tell whether the city changed. */
    var lastLocality: MetroCityUiModel? = null
    val selectedStations: MutableList<MetroStation> = ArrayList()
    /** The markers of the selected stations, by station id. */
    val markers: MutableMap<Long, CircleOverlay> = HashMap()
    var metroRequest: BaseUseCase<*>? = null
    var currentMode: MapZoomLevel = MapZoomLevel.CityZoom
    /** The mode the markers were last drawn for; null until the first draw. */
    var previousMode: MapZoomLevel? = null
    /** The zoom from which the map counts as city zoom; the fit to a city's box may lower it. */
    var zoom: Float = 10f
    var selectedSuggestion: LocalitySearchSuggestion? = suggestion
    /** The drawn tracks of the metro lines; the project has no source for them, so none are drawn. */
    var areas: List<MetroLineArea> = emptyList()
    val metroHelper: MetroUtils = MetroUtils
    val metroMapZoomStrategy: MetroMapZoomStrategy = MetroMapZoomStrategy(this)
    private var citiesRequest: BaseUseCase<List<MetroCityUiModel>>? = null

    /** Loads the cities with a metro; LocationChangeObserver then selects the location's city. */
    fun start() {
        citiesRequest?.disposeRequest()
        citiesRequest = object : BaseUseCase<List<MetroCityUiModel>>(0) {
            override fun createObservable(): rx.Observable<List<MetroCityUiModel>> =
                MetroMapTransformer().c(
                    SubwayLinesRepository(NetworkClients.geoRetrofit!!.create(SubwayLinesService::class.java)).loadPlaces()
                )
        }.also {
            view.showProgress()
            updateViewState()
            it.execute(LocationChangeObserver(this))
        }
    }

    /** Confirms the selection: the location with the chosen stations goes on, as the metro list hands on its own. */
    fun refresh() {
        val location = location ?: return
        findAndUpdateLocality()
        location.id = selectedLocality?.municipalityId ?: ""
        location.source = LocationSource.Reset
        controller.onZoneCameraSelected(location, null, null)
    }

    fun stopObserving() {
        citiesRequest?.disposeRequest()
        metroRequest?.disposeRequest()
    }

    /** Loads the lines of the selected city and draws them. */
    fun updateLines() {
        val city = selectedLocality ?: return
        metroRequest?.disposeRequest()
        metroRequest = MetroLinesRequest(ServiceFactory.provideBookmarkStore(context), city.municipalityId).also {
            it.execute(MetroCityObserver(this, city, this))
        }
    }

    fun findLocalityByName(id: String): MetroCityUiModel? = localities.firstOrNull { it.municipalityId == id }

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

    /** Selects [station]: its circle is drawn and the view confirms it with the city's icon. */
    fun addStation(city: MetroCityUiModel, station: MetroStation) {
        selectedStations.add(station)
        view.showMetroStation(station)
        view.addMetroStation(city, station)
    }

    /** Draws the circles of the selected stations again, dropping the previous ones. */
    fun updateStationMarkers() {
        markers.values.forEach { it.remove() }
        markers.clear()
        selectedStations.forEach { view.showMetroStation(it) }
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
            // By id: a station's marker may hold the object of an earlier load of the same lines.
            val ids = line.metroStations.filter { station -> selectedStations.any { it.id == station.id } }.map { it.id }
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
        // The city of the lines shown, as the metro mode opens with no suggestion.
        val city = selectedLocality?.let { NavModule.createCitiesDb(context).cityDao().findById(it.municipalityId.toLong()) }
        return zoneFilter.buildLocationTextSuggestion(city ?: suggestion?.city, current, names)
    }

    fun loadSuggestion() {
        val built = buildSuggestion()
        view.setSelectedSuggestion(built)
        view.onSuggestionChanged(built)
    }
}

/** A metro line's colour and the tracks drawn for it. */
class MetroLineArea(val color: String, val polylines: List<MetroLineTrack>)

class MetroLineTrack(val track: List<List<LatLng>>)
