/*
 * Shows a map of metro cities, lines and stations so the user can pick a city or a station as a
 * search location. onViewCreated reads the arguments, builds a MetroMapPresenter and adds a child
 * map fragment; once the map controller arrives in onMapEvent, it is stored, configured and
 * registered, and only then is the presenter started. From then on the presenter drives the
 * fragment through its MetroMapView methods, which add markers, polygons, camera moves and
 * snackbars, while camera-idle and load callbacks work out which city is in view and which zoom
 * mode applies. Marker icon requests are collected in imageRequests and disposed in onStop, and
 * calls meant for the enclosing search screen go to the parent fragment.
 */
package app.metro.map

import app.analytics2.AnalyticsManager
import app.search.events.MetroCityOnMapEvent
import app.search.events.NewStationFromMapMetroLocationEvent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.calmevo.model.BoundingBoxUiModel
import app.calmevo.model.MetroCityUiModel
import app.login.dialog.ClickDispatcher
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.snackbar.Snackbar
import com.google.gson.internal.c_2
import it.mivenia.android.core.databinding.FragmentZonePolygonsBinding
import app.core2.DialogUtils
import app.map3.CameraPositionWrapper
import app.map3.CameraUpdateWrapper
import app.map3.BitmapDescriptorMapper
import app.map2.BitmapConverter
import app.map3.GoogleMapImpl
import androidx.core.graphics.drawable.toBitmap
import coil.request.Disposable
import coil.target.Target
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.mobileservices.maps.model.LatLng
import app.ui.ext.lazyContextResource
import app.ui.ext.lazyContextResourceAlt
import app.ui.ext.lazyDimensionPixelSize
import app.ui.ext.lazyFloatResource
import logging.Log2
import lu.lorbevan.android.R
import app.config.MapConfigHolder
import map.MapProjection
import mapping.MapConversions
import app.map2.CameraState
import app.map2.MapCallback
import app.map2.MapController as MapController2
import app.map2.MapDefaults
import app.map2.MapMarker
import app.map2.MapProvider
import app.map2.MapUtils as MapStyleUtils
import app.map2.MapUtils
import app.map2.RequestState
import app.map2.ShapeOptions
import metro2.MetroCityStation
import metro2.MetroModel
import app.map3.LatLngBox
import gartavia.LocalitySearchView
import metrosearch.ProgressVisibilityListener
import metrolines.MetroLinesRequest
import app.network.session.AndroidNetworkChecker
import app.providers.ServiceFactory
import app.ui.widgets.SnackbarStyler
import app.ui.snackbar.LocalitySnackbar
import analytics.braze.SearchUtils
import app.media.UiUtils
import com.google.android.gms.maps.CameraUpdateFactory

/**
 * Displays a map with metro zones and polygons
 */
class MetroMapFragment : Fragment(R.layout.fragment_zone_polygons), MetroMapView, MapCallback,
    MapController2.OnMapClickListener, MapController2.OnMapLoadedListener, MapController2.OnCameraIdleListener {

    /**
     * The binding is bound from requireView, so it can only be read once the fragment's view
     * exists, that is from onViewCreated until the view is destroyed.
     */
    private val binding: FragmentZonePolygonsBinding by c_2.f0(
        this,
        { fragment: Fragment -> FragmentZonePolygonsBinding.bind(fragment.requireView()) },
        { }
    )
    private val mapMinZoom: Float by lazyFloatResource(R.dimen.map_min_zoom_preference)
    /**
     * Used as the label's side padding, as the refresh spinner's end offset and as the padding
     * kept around a city's bounds when the camera is fitted to them.
     */
    private val horizontalPadding: Int by lazyDimensionPixelSize(R.dimen.dimen16)
    private val labelPadding: Int by lazyDimensionPixelSize(R.dimen.dimen8)
    private val markerSize: Int by lazyDimensionPixelSize(R.dimen.dimen2)
    private val strokeColor: Int by lazyContextResource(R.attr.colorBorderInteractive)
    private val fillColor: Int by lazyContextResourceAlt(R.color.interactive_30)
    /**
     * Reserved as top map padding while the parent reports loading, and as the top padding of the
     * station snackbar.
     */
    private val localityMenuHeight: Int by lazyDimensionPixelSize(R.dimen.select_locality_menu_height)
    private val bottomButtonsHeight: Int by lazyDimensionPixelSize(R.dimen.bottom_buttons_height)
    private var metroListener: LocalitySearchView? = null
    /**
     * Assigned in onViewCreated before the child map fragment is created and attached.
     */
    private lateinit var mapProvider: MapProvider
    /**
     * Created in onViewCreated, so any view method reached before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var presenter: MetroMapPresenter
    /**
     * Filled by showNoLocation at each locality's index. add(index, …) inserts rather than
     * replaces, so a second call shifts the earlier entries to higher indices.
     */
    private val markers: ArrayList<MarkerIconTarget> = ArrayList()
    private lateinit var bitmapDescriptorFactory: BitmapConverter
    /**
     * Null until onMapEvent delivers the controller, so every map call made before that is skipped
     * through the safe calls.
     */
    private var map: MapController2? = null
    private var snackbarHelper: SnackbarStyler? = null
    /**
     * Every enqueued icon load is kept here so onStop can dispose the ones still pending, and a
     * late callback then no longer adds markers.
     */
    private val imageRequests: ArrayList<Disposable> = ArrayList()

    companion object {
        // Shown on station markers in showMetroCity until the city's icon has loaded.
        internal val METRO_PLACEHOLDER_ICON = R.drawable.ic_metro_placeholder

        /**
         * Creates the fragment with its arguments
         *
         * @return fragment
         */
        fun newInstance(
            location: Location?,
            suggestion: LocalitySearchSuggestion?,
            isNewSearch: Boolean,
            isFromEditSearch: Boolean,
            isFromSearchInput: Boolean
        ): MetroMapFragment {
            // The bundle keys written here must match those read in onViewCreated, where missing
            // keys fall back to defaults.
            val fragment = MetroMapFragment()
            val fragmentArgs = Bundle()
            fragmentArgs.putParcelable("location_args", location)
            fragmentArgs.putParcelable("city_suggestion", suggestion)
            fragmentArgs.putBoolean("is_new_search_args", isNewSearch)
            fragmentArgs.putBoolean("is_from_edit_search", isFromEditSearch)
            fragmentArgs.putBoolean("is_from_search_input", isFromSearchInput)
            fragment.setArguments(fragmentArgs)
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any marker method can run, because those methods all read it to turn bitmaps
        // into marker icons.
        bitmapDescriptorFactory = BitmapDescriptorMapper
        val location: Location? = arguments?.getParcelable("location_args")
        val suggestion: LocalitySearchSuggestion? = arguments?.getParcelable("city_suggestion")
        // isNewSearch defaults to true and the other two flags to false, both when the key is
        // absent and when there are no arguments at all.
        val isNewSearch = arguments?.getBoolean("is_new_search_args", true) ?: true
        val isEdit = arguments?.getBoolean("is_from_edit_search", false) ?: false
        val isFromSearchInput = arguments?.getBoolean("is_from_search_input", false) ?: false
        val context = requireContext()
        val controller = ServiceFactory.createMapController(
            requireContext(), isNewSearch, isFromEditSearch = isEdit, isFromSearchInput = isFromSearchInput
        )
        val zoneFilter = ServiceFactory.provideZoneFilter(requireContext())
        val networkUtils = AndroidNetworkChecker(requireContext())
        // The presenter has to exist before the map is attached, because onMapEvent calls
        // presenter.start.
        presenter = MetroMapPresenter(this, context, location, controller, zoneFilter, suggestion, networkUtils)
        // The refresh layout only serves as a progress spinner: the pull gesture is disabled, and
        // showProgress and hideProgress toggle isRefreshing.
        binding.refreshLayout.apply {
            setProgressViewOffset(false, 0, horizontalPadding)
            setColorSchemeColors(SearchUtils.resolveColorPrimary(requireContext()))
            isEnabled = false
            isRefreshing = false
        }
        mapProvider = AppProvider.getMapProvider()
        mapProvider.initialize(requireContext())
        val mapOptions = RequestState()
        // Index 0 of the configured center is used as latitude and index 1 as longitude. The
        // camera starts at zoom MapDefaults.tileSize with no tilt or bearing.
        val defaultLocation = MapConfigHolder.config.defaultMapCenter()
        val cameraPosition = CameraPosition(
            com.google.android.gms.maps.model.LatLng(defaultLocation[0], defaultLocation[1]),
            MapDefaults.tileSize, 0.0f, 0.0f
        )
        mapOptions.target = CameraPositionWrapper(cameraPosition)
        // The provider's map fragment goes into the zone_map_fragment container. attachMap with
        // this as callback later leads to onMapEvent.
        val fragment = mapProvider.createMarkerManager(mapOptions)
        childFragmentManager.commit {
            add(R.id.zone_map_fragment, fragment, null)
        }
        mapProvider.attachMap(fragment, this)
    }

    fun showErrorDialog() {
        // The dialog can't be cancelled and its OK button has no listener, so pressing OK only
        // closes it.
        val builder = DialogUtils.createDialogBuilder(requireContext())
        builder.setTitle(getString(R.string._errore))
        builder.setMessage(getString(R.string._si_e_verificato_un_errore__riprova_piu_tardi))
        builder.setCancelable(false)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.showDialog()
    }

    override fun showError(throwable: Throwable) = showErrorDialog()

    /**
     * The padding is recomputed after forwarding, because it depends on the parent's loading and
     * results state.
     */
    override fun setControlsState(refreshVisible: Boolean, relatedVisible: Boolean) {
        metroListener?.setButtons(refreshVisible, relatedVisible)
        updateMapPadding()
    }

    /**
     * Taps on the bare map do nothing here.
     */
    override fun onMapClick2(latLng: LatLng?) {
    }

    /** The camera came to rest: the cities in view and the zoom are read again, as once the map is loaded. */
    override fun onIdle() = onMapLoaded()

    /**
     * Nothing happens until onMapEvent has stored the map. The same code runs for every camera
     * idle.
     */
    override fun onMapLoaded() {
        map?.let { googleMap ->
            val mapPresenter = presenter
            val zoom = googleMap.center.zoom
            val intersectedCities: MutableList<MetroCityUiModel> = ArrayList()
            for (model in mapPresenter.localities) {
                val lineBounds = model.boundingBox
                // getMap throws when the map or its visible region is missing. It is read again
                // for each city.
                val mapBounds = mapPresenter.view.getMap()
                val northeast = mapBounds.northEast
                val southwest = mapBounds.southWest
                val upperRight = lineBounds.upperRight
                val bottomLeft = lineBounds.bottomLeft
                // The city's bounding box overlaps the visible region
                val intersects = upperRight.longitude >= southwest.longitude &&
                    northeast.longitude >= bottomLeft.longitude &&
                    upperRight.latitude >= southwest.latitude &&
                    northeast.latitude >= bottomLeft.latitude
                if (intersects) intersectedCities.add(model)
            }
            // b is true only when exactly one city is in view and it differs from the selected
            // one; the camera then switches the selection to that city.
            val b = intersectedCities.size == 1 && mapPresenter.selectedLocality != intersectedCities.first()
            if (b) {
                mapPresenter.selectedStations.clear()
                mapPresenter.selectedLocality = intersectedCities.first()
                mapPresenter.updateLines()
                mapPresenter.updateViewState()
            } else {
                // presenter.zoom is the threshold for city mode below. It goes back to 10 on every
                // idle that doesn't switch city, undoing a value set by a double tap.
                mapPresenter.zoom = 10f
            }
            // With the threshold at 10: zoom 16 gives StreetZoom, 12 CityZoom, 8 RegionZoom and 6
            // CountryZoom. Below 5 the mode is left unchanged. Exactly 15 is not above 15, so it
            // lands in CityZoom.
            if (zoom > 15f) {
                mapPresenter.currentMode = MapZoomLevel.StreetZoom
            } else if (zoom >= mapPresenter.zoom) {
                mapPresenter.currentMode = MapZoomLevel.CityZoom
            } else if (zoom >= 7f) {
                mapPresenter.currentMode = MapZoomLevel.RegionZoom
            } else if (zoom >= 5f) {
                mapPresenter.currentMode = MapZoomLevel.CountryZoom
            }
            val zoomStrategy = mapPresenter.metroMapZoomStrategy
            val currentMode = mapPresenter.currentMode
            val strategyPresenter = zoomStrategy.presenter
            // Only react when the zoom level changed or another city came into view
            if (strategyPresenter.previousMode != currentMode || b) {
                when (currentMode) {
                    MapZoomLevel.StreetZoom -> zoomStrategy.onStreetZoom()
                    MapZoomLevel.CityZoom -> zoomStrategy.onCityZoom()
                    MapZoomLevel.RegionZoom -> zoomStrategy.onRegionZoom()
                    MapZoomLevel.CountryZoom -> zoomStrategy.onCountryZoom()
                    else -> {}
                }
                // The mode is recorded so that the next idle at the same zoom band, with no city
                // switch, doesn't call the strategy again.
                strategyPresenter.previousMode = currentMode
            }
        }
    }

    override fun onCancel() {
        // Cancelling only sends the analytics event.
        AnalyticsManager.track(MetroCityOnMapEvent)
    }

    override fun refresh() {
        presenter.refresh()
    }

    /**
     * Draws one filled polygon per track of every polyline of every area, using the area's color.
     */
    override fun resetMetroList() {
        for (area in presenter.areas) {
            for (polyline in area.polylines) {
                for (polygon in polyline.track) {
                    val shapeOptions = ShapeOptions()
                    try {
                        // An area.color that Color.parseColor rejects is logged and the polygon is
                        // filled black, so one bad color doesn't stop the remaining polygons.
                        shapeOptions.fillColor = Color.parseColor(area.color)
                    } catch (e: Exception) {
                        Log2.logException("MetroMapFragment", e)
                        shapeOptions.fillColor = Color.BLACK
                    }
                    shapeOptions.opacity = 6f
                    // The high zIndex stacks these polygons above shapes added with a lower
                    // zIndex.
                    shapeOptions.zIndex = 1000f
                    for (point in polygon) {
                        shapeOptions.points.add(point)
                    }
                    map?.addPolygon(shapeOptions)
                }
            }
        }
    }

    override fun showProgress() {
        binding.refreshLayout.isRefreshing = true
    }

    override fun hideProgress() {
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * While loading, for example, and without results, the padding is (0, localityMenuHeight, 0,
     * 0). With no listener both checks are false and the padding is zero.
     */
    fun updateMapPadding() {
        val loading: Boolean = metroListener?.isLoading() == true
        val show = metroListener?.hasResults() == true
        map?.setPadding(0, if (loading) localityMenuHeight else 0, 0, if (show) bottomButtonsHeight else 0)
    }

    override fun onDone() {
        AnalyticsManager.track(NewStationFromMapMetroLocationEvent)
    }

    override fun getMap(): MapProjection {
        // The double bang throws a NullPointerException when the map hasn't arrived yet or has no
        // visible region.
        return map?.uiSettings?.getVisibleRegion2()?.let { it.projection }!!
    }

    /**
     * Loading states reuse the refresh spinner: showLoading turns it on and showEmpty turns it
     * off.
     */
    override fun showLoading() = showProgress()

    override fun showEmpty() = hideProgress()

    override fun clearMarkers() {
        map?.clear()
    }

    /**
     * Shows an indefinite snackbar with a retry action, only while the view exists. It is kept in
     * snackbarHelper so onStop can dismiss it.
     */
    override fun hideLoading() {
        view?.let { v ->
            val snackbar = Snackbar.make(v, R.string._connessione_assente, Snackbar.LENGTH_INDEFINITE)
            val builder = SnackbarStyler.SnackbarViewHolder(snackbar, snackbar.view)
            builder.setAction(R.string._riprova, ClickDispatcher(this, 17))
            builder.setTypeColors(2)
            snackbarHelper = SnackbarStyler(builder).also { it.snackbar.show() }
        }
    }

    /**
     * Nothing is drawn when no locality has this municipality id.
     */
    override fun showCityName(cityId: String) {
        val cityName: MetroCityUiModel? = presenter.localities.firstOrNull { it.municipalityId == cityId }
        if (cityName != null) {
            val stations: List<MetroStation> = presenter.metroLines.flatMap { line -> line.metroStations }
            // Stations are grouped by name, so a stop served by several lines, say two lines that
            // both have a station named Centrale, gets one label marker. Its MetroCityStation tag
            // carries every station with that name, and the first one gives the position.
            val stationsByName: Map<String, List<MetroStation>> = stations.groupBy { it.name }
            stationsByName.forEach {
                val station = it.value.first()
                val stationData = MetroCityStation(cityName, it.value)
                context?.enqueueImage(cityName.iconUrl,
                    object : Target {
                        // Success and failure both add the marker. On failure the icon may be
                        // null, which yields a label with no icon.
                        override fun onSuccess(result: Drawable) {
                            // When the fragment has been detached by the time the image arrives,
                            // context is null and no marker is added.
                            context?.let { ctx -> addLocalityMarker(ctx, result, station, stationData) }
                        }
                        override fun onError(error: Drawable?) {
                            context?.let { ctx -> addLocalityMarker(ctx, error, station, stationData) }
                        }
                        override fun onStart(placeholder: Drawable?) {}
                    })?.let { request -> imageRequests.add(request) }
            }
        }
    }

    /**
     * Restores the presenter's selection, then rebuilds the suggestion from it and pushes it to
     * the view so the parent's text matches.
     */
    override fun showLoading2() {
        val mapPresenter = presenter
        mapPresenter.restoreSelection()
        val suggestion: LocalitySearchSuggestion = mapPresenter.buildSuggestion()
        mapPresenter.view.setSelectedSuggestion(suggestion)
    }

    override fun onSuggestionChanged(localitySearchSuggestion: LocalitySearchSuggestion) {
        // The city name falls back to an empty string when the suggestion has none.
        metroListener?.showDialog("", localitySearchSuggestion.fullCityName ?: "")
    }

    /**
     * Builds a zoom-15 camera update centered on the location and hands it on with the configured
     * animation duration and no callback.
     */
    override fun moveCamera(location: LatLng) {
        map?.let { googleMap ->
            val update = CameraUpdateFactory.newLatLngZoom(x0_2.Q(location), 15f)
            googleMap.addTileOverlay(
                CameraUpdateWrapper(update),
                resources.getInteger(R.integer.map_animation_duration),
                null
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // metroListener is set only when the parent implements LocalitySearchView. Otherwise
        // it stays null and every call through it is skipped.
        if (parentFragment is LocalitySearchView) {
            metroListener = parentFragment as LocalitySearchView
        }
    }

    override fun showLocation(location: Location?) {
        (parentFragment as? LocalitySearchView)?.showLocation(location)
    }

    /**
     * The presenter stops observing and the snackbar is dismissed. Then every pending icon request
     * is disposed, and the list is cleared so the disposed handles aren't held.
     */
    override fun onStop() {
        super.onStop()
        presenter.stopObserving()
        snackbarHelper?.let { it.snackbar.dismiss() }
        for (request in imageRequests) {
            request.dispose()
        }
        imageRequests.clear()
    }

    /**
     * The city is looked up by the suggestion's idComune as a string. A suggestion with no city,
     * or with an unknown one, is ignored.
     */
    override fun selectSuggestion(localitySuggestion: LocalitySearchSuggestion) {
        val mapPresenter = presenter
        val city = localitySuggestion.city?.let { mapPresenter.findLocalityByName(it.idComune.toString()) }
        if (city != null) {
            if (mapPresenter.selectedLocality != city) {
                val zoom: MapZoomLevel = MapZoomLevel.CityZoom
                // The view state is updated once before the selection changes and again after the
                // new city is set.
                mapPresenter.updateViewState()
                mapPresenter.selectedLocality = city
                val mapView = mapPresenter.view
                // A city different from the last shown one triggers a full reload: the selected
                // stations and markers are cleared, the location id is set, stations are loaded,
                // and a new lines request replaces the previous one, which is disposed first.
                if (city != mapPresenter.lastLocality) {
                    mapPresenter.selectedLocality?.let {
                        mapPresenter.selectedStations.clear()
                        mapView.clearMarkers()
                        val cityId = it.municipalityId
                        mapPresenter.location?.id = cityId
                        mapPresenter.updateViewState()
                        mapPresenter.loadStations(cityId)
                        mapPresenter.metroRequest?.disposeRequest()
                        val request = MetroLinesRequest(ServiceFactory.provideBookmarkStore(mapPresenter.context), cityId)
                        mapPresenter.metroRequest = request
                        request.execute(
                            SuggestionMetroObserver(
                                mapPresenter, it, mapPresenter, localitySuggestion, city
                            )
                        )
                        mapView.showAddress(cityId)
                        mapView.setSearchText(cityId)
                    }
                } else if (mapPresenter.previousMode != mapPresenter.currentMode) {
                    mapView.clearMarkers()
                    mapView.resetMetroList()
                    when (zoom) {
                        MapZoomLevel.CityZoom -> mapPresenter.selectedLocality?.let { mapView.showMetroCity(it) }
                        MapZoomLevel.StreetZoom -> mapPresenter.selectedLocality?.let { mapView.showCityName(it.municipalityId) }
                        else -> {}
                    }
                    mapPresenter.updateStationMarkers()
                }
                // lastLocality is updated in both branches, so the next selection of this city
                // skips the reload.
                mapPresenter.lastLocality = mapPresenter.selectedLocality
            } else {
                // When the suggested city is already selected, the suggestion is treated as a
                // station; a suggestion without a metro id does nothing.
                mapPresenter.metroHelper.toMetroId(localitySuggestion)?.let { stationId ->
                    val station = mapPresenter.findStation(stationId)!!
                    // An unselected station is added to the selection, and an already selected one
                    // only moves the camera to it. In both cases the lines are redrawn.
                    if (!mapPresenter.selectedStations.contains(station)) {
                        mapPresenter.addStation(city, station)
                    } else {
                        mapPresenter.moveToStation(station)
                    }
                    mapPresenter.updateLines()
                }
            }
        }
    }

    /**
     * Works like selectSuggestion, but also stores the suggestion and copies its location id and
     * metro into the presenter's location. The lines response goes to MetroCityObserver instead.
     */
    override fun showSelectedSuggestion(localitySuggestion: LocalitySearchSuggestion) {
        val mapPresenter = presenter
        mapPresenter.selectedSuggestion = localitySuggestion
        val city = localitySuggestion.city?.let { mapPresenter.findLocalityByName(it.idComune.toString()) }
        if (city != null) {
            mapPresenter.location?.apply {
                id = localitySuggestion.location.id
                metro = localitySuggestion.location.metro
            }
            if (mapPresenter.selectedLocality != city) {
                val zoom: MapZoomLevel = MapZoomLevel.CityZoom
                mapPresenter.updateViewState()
                mapPresenter.selectedLocality = city
                val mapView = mapPresenter.view
                if (city != mapPresenter.lastLocality) {
                    mapPresenter.selectedLocality?.let {
                        mapPresenter.selectedStations.clear()
                        mapView.clearMarkers()
                        val cityId = it.municipalityId
                        mapPresenter.location?.id = cityId
                        mapPresenter.updateViewState()
                        mapPresenter.loadStations(cityId)
                        mapPresenter.metroRequest?.disposeRequest()
                        val request = MetroLinesRequest(ServiceFactory.provideBookmarkStore(mapPresenter.context), cityId)
                        mapPresenter.metroRequest = request
                        request.execute(
                            MetroCityObserver(
                                mapPresenter, it, mapPresenter
                            )
                        )
                        mapView.showAddress(cityId)
                        mapView.setSearchText(cityId)
                    }
                } else if (mapPresenter.previousMode != mapPresenter.currentMode) {
                    mapView.clearMarkers()
                    mapView.resetMetroList()
                    when (zoom) {
                        MapZoomLevel.CityZoom -> mapPresenter.selectedLocality?.let { mapView.showMetroCity(it) }
                        MapZoomLevel.StreetZoom -> mapPresenter.selectedLocality?.let { mapView.showCityName(it.municipalityId) }
                        else -> {}
                    }
                    mapPresenter.updateStationMarkers()
                }
                mapPresenter.lastLocality = mapPresenter.selectedLocality
            } else {
                mapPresenter.restoreSelection()
                mapPresenter.refreshLocation()
                mapPresenter.loadSuggestion()
                mapPresenter.updateViewState()
            }
        }
    }

    override fun showMetroName(idMetroStation: String) {
        val mapPresenter = presenter
        var metroStation: MetroStation? = null
        mapPresenter.restoreSelection()
        // Only selected stations are searched, matching by their id as a string. When none
        // matches, the camera stays put but the suggestion is still rebuilt.
        for (station in mapPresenter.selectedStations) {
            if (station.id.toString() == idMetroStation) {
                metroStation = station
                break
            }
        }
        if (metroStation != null) {
            mapPresenter.moveToStation(metroStation)
        }
        val suggestion: LocalitySearchSuggestion = mapPresenter.buildSuggestion()
        mapPresenter.view.setSelectedSuggestion(suggestion)
    }

    override fun setProgressVisible(visible: Boolean) {
        (parentFragment as? ProgressVisibilityListener)?.setProgressVisible(visible)
    }

    /**
     * Adds one centered marker per distinct station name at the first station's coordinates. Each
     * marker starts with the placeholder icon and is tagged with all stations of that name.
     */
    override fun showMetroCity(city: MetroCityUiModel) {
        val stations = presenter.metroLines.flatMap { line -> line.metroStations }

        val stationsByName = stations.groupBy { it.name }
        stationsByName.forEach { entry ->
            val metroStation = entry.value.first()
            val marker = MapMarker()
            marker.position = LatLng(metroStation.latitude, metroStation.longitude)
            marker.anchorY = 0.5f
            marker.anchorX = 0.5f
            marker.icon(AppProvider.getMapProvider().createMap(requireContext(), METRO_PLACEHOLDER_ICON))
            // Without a map the marker is null, the tag is skipped and the target receives a null
            // marker.
            val markerWrapper = map?.addMarker(marker)
            markerWrapper?.tag = MetroCityStation(city, entry.value)
            // The target wraps the new marker and is handed the city icon request below.
            val target = MarkerIconTarget(requireContext(), markerWrapper, markerSize, bitmapDescriptorFactory)
            context?.enqueueImage(city.iconUrl, target)?.let { imageRequests.add(it) }
        }
    }

    /**
     * The presenter is started last, so the drawing calls it triggers find map already set and the
     * listeners registered.
     */
    override fun onMapEvent(m: MapController2) {
        map = m
        // The double bang throws when the controller has no zoom controls.
        val uiSettings = m.zoomControls!!
        uiSettings.disableZoomControls()
        // zoomIn turns the compass off.
        uiSettings.zoomIn()
        uiSettings.setMapToolbarEnabled(false)
        uiSettings.setScrollGesturesEnabled(true)
        // The minimum zoom comes from resources, which limits how far the user can zoom out.
        m.setMinZoom(mapMinZoom)
        m.setOnCameraListener(this)
        m.setOnMapLoadedListener(this)
        m.setCamera(this)
        m.setOnInterceptListener(MetroSelectionListener(this))
        updateMapPadding()
        MapStyleUtils.applyMapStyle(m, requireContext(), true)
        presenter.start()
    }

    override fun showStationLabel(idMetroLine: String) {
        val mapPresenter = presenter
        var metroLine = null as MetroModel?
        mapPresenter.restoreSelection()
        for (line in mapPresenter.metroLines) {
            if (line.metroLine.id.toString() == idMetroLine) {
                metroLine = line
                break
            }
        }
        if (metroLine != null) {
            var firstStation: MetroStation? = null
            for (station in metroLine.metroStations.orEmpty()) {
                // The comparison keeps the station with the lowest stopNumber. For stops 3, 1 and
                // 2 it picks stop 1, and on a tie the earlier station stays because the test is
                // strict.
                if (firstStation == null || firstStation.stopNumber > station.stopNumber) {
                    firstStation = station
                }
            }
            // A line with a null or empty station list leaves firstStation null, and the camera
            // doesn't move.
            if (firstStation != null) {
                mapPresenter.moveToStation(firstStation)
            }
        }
        val suggestion: LocalitySearchSuggestion = mapPresenter.buildSuggestion()
        mapPresenter.view.setSelectedSuggestion(suggestion)
    }

    override fun showMetroStation(metroStation: MetroStation) {
        val marker = map?.let { googleMap ->
            // The map's circle options: zoomLevel is the radius, bearing the stroke width, width the
            // stroke color, tilt the fill color and height the zIndex.
            val circleShape = CameraState()
            circleShape.center = LatLng(metroStation.latitude, metroStation.longitude)
            circleShape.zoomLevel = 400.0
            circleShape.bearing = 6.0f
            circleShape.width = strokeColor
            circleShape.tilt = fillColor
            circleShape.height = 1.0f
            googleMap.moveCamera(circleShape)
        }
        // The returned object is tagged with the station and stored in presenter.markers under the
        // station id. Nothing is stored when the map is missing.
        marker?.setTag(metroStation)
        if (marker != null) {
            presenter.markers[metroStation.id] = marker
        }
    }

    override fun addMetroStation(metroCity: MetroCityUiModel, metroStation: MetroStation) {
        context?.enqueueImage(metroCity.iconUrl, object : Target {
            override fun onSuccess(result: Drawable) {
                // The image may arrive after the view is gone, and binding requires the view, so
                // the snackbar is skipped then. A failed load shows nothing at all.
                if (view != null) {
                    val bar = LocalitySnackbar.Factory.make(
                        binding.container,
                        metroStation.name,
                        BitmapDrawable(requireContext().resources, result.toBitmap())
                    )
                    val barView = bar.view
                    // The top padding keeps the snackbar's content below the locality menu.
                    barView.setPadding(0, localityMenuHeight, 0, 0)
                    bar.show()
                }
            }
            override fun onError(error: Drawable?) {}
            override fun onStart(placeholder: Drawable?) {}
        })?.let { imageRequests.add(it) }
    }

    /**
     * The callers in this class pass the municipality id as the title.
     */
    override fun setSearchText(fkCity: String) {
        (parentFragment as? LocalitySearchView)?.showTitle(fkCity)
    }

    override fun showAddress(address: String) {
        (parentFragment as? LocalitySearchView)?.setQuery(address)
    }

    override fun setSelectedSuggestion(locality: LocalitySearchSuggestion) {
        metroListener?.let { listener ->
            val name = locality.fullCityName ?: presenter.location?.formattedName ?: ""
            listener.showText(name)
        }
    }

    override fun showNoLocation() {
        // A new ARGB_8888 bitmap is fully transparent, so each city marker is invisible until its
        // icon loads into its target.
        val bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
        presenter.localities.forEachIndexed { index, model ->
            val marker = MapMarker()
            // One centered marker per locality is placed at its icon position and tagged with the
            // locality model. Its target is stored at the same index and passed to the icon
            // request.
            marker.position = MapConversions.toLatLng(model.iconPosition)
            marker.anchorY = 0.5f
            marker.anchorX = 0.5f
            marker.icon(bitmapDescriptorFactory.toDescriptor(bitmap))
            val markerWrapper = map?.addMarker(marker)
            markerWrapper?.tag = model
            markers.add(index, MarkerIconTarget(requireContext(), markerWrapper, markerSize, bitmapDescriptorFactory))
            context?.enqueueImage(model.iconUrl, markers[index])?.let { imageRequests.add(it) }
        }
    }

    override fun showMetroLines(boundingBox: BoundingBoxUiModel) {
        map?.let { googleMap ->
            val boundsBuilder = LatLngBox.LatLngBoxBuilder()
            boundsBuilder.include(MapConversions.toLatLng(boundingBox.upperRight))
            boundsBuilder.include(MapConversions.toLatLng(boundingBox.bottomLeft))
            val bounds = boundsBuilder.build()
            googleMap.addTileOverlay(
                CameraUpdateWrapper(
                    CameraUpdateFactory.newLatLngBounds(
                        LatLngBounds(x0_2.Q(bounds.southWest), x0_2.Q(bounds.northEast)),
                        horizontalPadding
                    )
                ),
                resources.getInteger(R.integer.map_animation_duration),
                object : MapController2.MapTapListener {
                    override fun onTap() {}
                    // A double tap records the current zoom as the city threshold. For example,
                    // 12.4 makes CityZoom start at 12.4 until the next idle event without a city
                    // switch resets it to 10.
                    override fun onDoubleTap() {
                        val mapPresenter = presenter
                        val zoom = map?.center?.zoom
                        if (zoom != null) {
                            mapPresenter.zoom = zoom.toFloat()
                        }
                    }
                }
            )
        }
    }

    /**
     * Adds a name label marker for each locality once its icon has loaded. The error drawable is
     * used when the load fails.
     */
    override fun showMetroList() {
        for (city in presenter.localities) {
            context?.enqueueImage(city.iconUrl,
                object : Target {
                    override fun onSuccess(result: Drawable) {
                        context?.let { loadCityMarker(it, result, city) }
                    }
                    override fun onError(error: Drawable?) {
                        context?.let { loadCityMarker(it, error, city) }
                    }
                    override fun onStart(placeholder: Drawable?) {}
                })?.let { imageRequests.add(it) }
        }
    }

    private fun loadCityMarker(
        context: Context,
        icon: Drawable?,
        localityModel: MetroCityUiModel
    ) {
        // City labels get the subdued border color from the theme, while station labels use the
        // medium-contrast surface color.
        val bitmap: Bitmap = createMarkerBitmap(
            context, localityModel.name, icon, UiUtils.resolveThemeAttr(context, R.attr.colorBorderSubdued)
        )
        addMarker(
            bitmap, map, MapConversions.toLatLng(localityModel.iconPosition),
            bitmapDescriptorFactory, localityModel
        )
    }

    /**
     * Builds an off-screen TextView label with the icon on its left and a rounded rectangle
     * background in the surface color with a 1 px border, then captures it as a bitmap.
     */
    private fun createMarkerBitmap(
        context: Context,
        text: String?,
        icon: Drawable?,
        colorResource: Int
    ): Bitmap {
        val textView = TextView(context)
        textView.text = text
        textView.setPadding(
            horizontalPadding, labelPadding,
            horizontalPadding, labelPadding
        )
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        textView.compoundDrawablePadding = labelPadding
        val gradient = GradientDrawable()
        gradient.setColor(SearchUtils.resolveColorSurface(context))
        gradient.cornerRadius = 2f
        gradient.setStroke(1, colorResource)
        textView.background = gradient
        return textView.captureBitmap()
    }

    /**
     * Places a station name label at the first station's coordinates, tagged with every station
     * that shares that name.
     */
    fun addLocalityMarker(
        context: Context,
        icon: Drawable?,
        firstStation: MetroStation,
        stationData: MetroCityStation
    ) {
        val bitmap = createMarkerBitmap(
            context, firstStation.name, icon,
            SearchUtils.resolveColorOnSurfaceMediumContrast(context)
        )
        addMarker(
            bitmap, map,
            LatLng(firstStation.latitude, firstStation.longitude),
            bitmapDescriptorFactory, stationData
        )
    }

    /**
     * The marker is centered on its position and tagged with the given model so the model can be
     * recovered from the marker. Nothing is added when the map is null.
     */
    private fun addMarker(
        bitmapIcon: Bitmap,
        map: MapController2?,
        position: LatLng,
        bitmapDescriptorFactory: BitmapConverter,
        tag: Any
    ) {
        val markerOptions = MapMarker()
        markerOptions.position = position
        markerOptions.anchorY = 0.5f
        markerOptions.anchorX = 0.5f
        markerOptions.icon(bitmapDescriptorFactory.toDescriptor(bitmapIcon))
        val marker = map?.addMarker(markerOptions)
        marker?.tag = tag
    }
}
