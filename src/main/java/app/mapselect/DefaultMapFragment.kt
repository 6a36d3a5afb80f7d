/*
 * Map screen for picking a point and either a radius in metres around it or the area reachable
 * from it by car, bike or on foot. initViews builds a MapSearchPresenter (with MapDrawPresenter2,
 * the recent addresses, an isochrone repository and a map controller), wires the distance bar,
 * transport tabs and buttons, then adds a map fragment and hands this fragment to
 * mapProvider.attachMap as its callback. onMapEvent stores the MapController, registers the
 * listeners, styles the map, creates the pin icon and only then calls mapPresenter().initialize().
 * The presenter drives the screen back through the MapView2 and MapDrawUi overrides, which draw
 * the circle, marker, path and bar on the shared fields. Every override that goes through
 * mapController needs onMapEvent to have run first.
 */
package app.mapselect

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core2.NetworkClients
import app.geo.polygon.GeoJsonPolygonParser
import app.map2.CameraState
import app.map2.MapCallback
import app.map2.MapController
import app.map2.MapMarker as MarkerOptions
import app.map2.MapProvider
import app.map2.MapUtils
import app.map2.OverlayOptions
import app.map2.RequestState
import app.mapdraw.presenter.BaseMapDrawFragment
import app.mapdraw.presenter.EventLogger
import app.mapdraw.presenter.MapDrawPresenter2
import app.network.session.AndroidNetworkChecker
import app.providers.ServiceFactory.createMapController
import app.ui.binding.MapScreenBinding
import app.ui.ext.lazyDimensionPixelSize
import app.ui.ext.lazyStringResource
import app.ui.rows.TabItem
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import cydelia.IsochroneRepository
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.filters.presentation.widget.FilterSegmentedToggleGroup
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.widget.ToolbarSearchView
import lu.lorbevan.android.R
import map.CircleOverlay
import map.MapMarker
import map.MapProjection
import map.MapShape
import map.MapSupplier
import network.RecentAddressModule
import renlefen.IsochroneApi

/**
 * Map screen for picking a point and a radius around it (or a reachable area around it). Takes the
 * argument keys that BaseMapDrawFragment reads; the screen's listeners and presenter live beside it
 * in this package.
 */
class DefaultMapFragment : BaseMapDrawFragment(R.layout.fragment_default_map), MapView2, EventLogger, MapCallback {

    /** Transport tabs of the toggle group; CIRCLE is the plain radius around the point. */
    enum class TransportTab { CAR, BIKE, FOOT, CIRCLE }

    /** Localized labels the presenter and the geocoder need without a Context. */
    interface ResourceStrings {
        fun getSelectedPositionLabel(): String
        fun formatDistanceFrom(label: String, address: String): String
    }

    companion object {
        /**
         * Puts the four values in the arguments bundle under the keys BaseMapDrawFragment reads;
         * the fragment reads "show_current_location_button" itself in initViews.
         */
        fun createForDraw(
            location: Location?,
            showCurrentLocationButton: Boolean,
            fromEditSearch: Boolean,
            fromSearchBar: Boolean,
        ): DefaultMapFragment =
            DefaultMapFragment().apply {
                arguments =
                    bundleOf(
                        "location_args" to location,
                        "show_current_location_button" to showCurrentLocationButton,
                        "is_from_edit_search" to fromEditSearch,
                        "is_from_searchbar" to fromSearchBar,
                    )
            }
    }

    internal val binding: MapScreenBinding by c_2.f0(this, bindMapScreen, onMapScreenBindingCleared)

    /** The screen's presenter (what RadiusBarListener and ActionClickListener drive). */
    fun mapPresenter(): MapPresenter = presenter as MapPresenter

    /**
     * Null until onMapEvent; mapController asserts it with !!, so it throws NullPointerException
     * if read before the map is ready.
     */
    internal var googleMap: MapController? = null
    private lateinit var _mapFragment: Fragment
    private lateinit var mapProvider: MapProvider
    /**
     * Set in onMapEvent; showMarkerAt reads it, so placing a marker before the map is ready throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var markerIcon: MapSupplier

    /** True while a transport tab (not CIRCLE) is picked: the bar then sets the travel time of the reachable area. */
    var isMapDrawMode = false
    /**
     * Set by onMarkerSelected; latLng exposes it.
     */
    var drawCenter: LatLng? = null
    /**
     * The travel time of the reachable area: set from the bar's range by onTransportSelected and
     * by onRouteRequested.
     */
    var drawRadius = 0
    var lastDrawRadius = 0
    var drawnPolygon: MapShape? = null
    var drawnPoints: ArrayList<LatLng>? = null
    /**
     * Radius in metres of the circle mode, seeded from the bar in initViews and updated by
     * setPosition.
     */
    var circleRadius = 0
    var selectedCircle: CircleOverlay? = null
    var selectedMarker: MapMarker? = null

    /** The picked point and the travel time of its reachable area, as the route retry reads them. */
    val latLng: LatLng? get() = drawCenter
    val routeMode: Int get() = drawRadius

    /** The checked transport tab; its tag is its [TransportTab]. */
    var selectedTab: TabItem? = null

    // Heights below the current location button (BottomBarLayoutListener).
    val locationButtonMargin by lazyDimensionPixelSize(R.dimen.dimen16)
    val confirmBarHeight by lazyDimensionPixelSize(R.dimen.bottom_buttons_height)
    /**
     * measuredHeight stays zero until the view has been measured, so read it only after a layout
     * pass.
     */
    val toolbarHeight get() = searchView.measuredHeight
    val radiusBarHeight get() = binding.distanceBar.measuredHeight
    var toggleGroupHeight = 0
    /**
     * updateLayout applies this as the map's bottom padding.
     */
    var locationButtonBottomMargin = 0
    var locationButtonTint = -1
    val locationButton: MaterialButton get() = binding.saveButton

    private val currentLocationLabel by lazyStringResource(R.string._posizione_attuale)

    override val iconButton: MaterialButton get() = locationButton
    override val searchAddress: String get() = currentLocationLabel
    /**
     * Throws NullPointerException until onMapEvent has set googleMap.
     */
    public override val mapController: MapController get() = googleMap!!
    override val mapFragment: Fragment get() = _mapFragment
    override val refreshOffset: Int get() = locationButtonMargin
    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.refresh
    override val searchView: ToolbarSearchView get() = binding.search

    override fun initViews() {
        setupSwipeRefresh()
        // The same address store instance goes to both presenters.
        val addresses = RecentAddressModule.provide(requireContext())
        presenter = MapSearchPresenter(
            this,
            MapDrawPresenter2(this, addresses, this),
            addresses,
            initialLocation,
            IsochroneRepository(NetworkClients.getApiRetrofit().create(IsochroneApi::class.java), GeoJsonPolygonParser()),
            createMapController(requireContext(), isNewSearch = isNewSearch, isFromEditSearch = isFromEditSearch, isFromGeo = hasCameraPosition),
            ResourceStringProvider(requireContext(), this),
            AndroidNetworkChecker(requireContext()),
            isFromEditSearch,
            isFromSearchBar,
        )
        // Runs before the map exists; the presenter's map work is started later by initialize in
        // onMapEvent.
        presenter.start()
        setupSearchView()
        setupAddressAdapter()

        // The bar starts on the radius in metres.
        binding.distanceBar.isochrone = false
        // Seeds the circle radius from the bar, so a point picked before the bar moves still gets
        // the bar's current value.
        circleRadius = binding.distanceBar.range
        binding.distanceBar.listener = RadiusBarListener(this)
        // The transport tabs: the travel time by car, bike or on foot, or the plain radius (checked at the start).
        val labels = listOf(R.string._in_auto, R.string._in_bici, R.string._a_piedi, R.string._raggio)
        // Each tab's position, label index and tag come from its enum ordinal, so labels must stay
        // in CAR, BIKE, FOOT, CIRCLE order; for example BIKE gets position 1 and the _in_bici
        // label, and only CIRCLE starts checked. getTransportation casts the tag back.
        binding.toggle.items = TransportTab.values().map { TabItem(it.ordinal, getString(labels[it.ordinal]), it == TransportTab.CIRCLE, null, it, emptyMap()) }
        // A tab click reaches the presenter twice, onSuggestionPicked before onSuggestionSelected.
        binding.toggle.onTabClickListener = FilterSegmentedToggleGroup.OnTabClickListener { mapPresenter().onSuggestionPicked(it); mapPresenter().onSuggestionSelected(it) }
        // Global layout listeners fire on every layout pass, so the bottom margins are recomputed
        // whenever the bars change size.
        binding.toggle.viewTreeObserver.addOnGlobalLayoutListener(BottomBarLayoutListener(this))
        binding.emptyState.confirmButton.setOnClickListener(ActionClickListener(this, 0))
        // Hidden when there are no arguments or the key is missing, as the comparison with true
        // then fails.
        locationButton.isVisible = arguments?.getBoolean("show_current_location_button") == true
        locationButton.setOnClickListener { presenter.onSearchButtonClicked() }
        // Hidden until setPosition or showPolyline has something to confirm.
        setConfirmVisible(false)

        mapProvider = AppProvider.mapProvider()
        _mapFragment = mapProvider.createMarkerManager(
            RequestState().apply { target = AppProvider.cameraPositionFactory().centerAtZoom(cameraTarget, cameraZoom) },
        )
        // commit() is asynchronous; the map fragment is added on a later frame.
        childFragmentManager.beginTransaction().add(R.id.mapdraw_fragment_container, mapFragment).commit()
        mapProvider.attachMap(mapFragment, this)
    }

    override fun onMapEvent(map: MapController) {
        // Stored first, so the presenter calls below that go through mapController find it.
        googleMap = map
        map.setCamera(MapEventForwarder(this))
        map.setOnCameraIdleListener(this)
        map.setOnInterceptListener(MarkerClickListener(this))
        map.setOnCameraListener(object : MapController.OnMapClickListener {
            override fun onMapClick2(latLng: LatLng?) {
                presenter.onMapClick()
                // A click with no position only notifies the presenter; a click with one also
                // picks that point.
                if (latLng != null) onMarkerSelected(latLng)
            }
        })
        MapUtils.applyMapStyle(map, requireContext(), false)
        markerIcon = mapProvider.createMap(requireContext(), R.drawable.ic_map_pin_unselected_vd)
        // Last, once the controller, listeners and pin icon are all in place.
        mapPresenter().initialize()
    }

    /** A point picked on the map: the circle (or the reachable area of the picked tab) goes around it. */
    fun onMarkerSelected(point: LatLng) {
        drawCenter = point
        // The radius follows the mode: with the CAR tab and the bar at 15 it sends (point, 15,
        // true, CAR); in circle mode with circleRadius 2000 it sends (point, 2000, false, CIRCLE).
        mapPresenter().onLocationChanged(point, if (isMapDrawMode) drawRadius else circleRadius, isMapDrawMode, getTransportation())
    }

    /** Places the current location button above the bars below it. */
    fun updateLayout() {
        googleMap?.setPadding(0, 0, 0, locationButtonBottomMargin)
    }

    // MapView2

    override fun clearCircle() {
        // Removes the overlays from the map and then drops the references, so a second call does
        // nothing.
        selectedCircle?.remove()
        selectedMarker?.remove()
        selectedCircle = null
        selectedMarker = null
    }

    /**
     * Always zooms to level 15, whatever the current zoom.
     */
    override fun moveCamera(point: LatLng) = mapController.animateCamera(AppProvider.cameraUpdateFactory().centerWithZoom(point, 15f))

    /**
     * Null when no tab is picked, as after resetTransportation.
     */
    override fun getTransportation(): TransportTab? = selectedTab?.tag as TransportTab?

    override fun getRadius(): Int = binding.distanceBar.range

    override fun setBarVisible(visible: Boolean) {
        binding.distanceBar.isVisible = visible
    }

    override fun drawCircle(center: LatLng, radius: Int) = setPosition(center, radius, false)

    override fun clearPath() {
        drawnPolygon?.remove()
        drawnPolygon = null
        drawnPoints = null
    }

    override fun showMarkerAt(point: LatLng) {
        selectedMarker?.remove()
        // Replaces any previous marker, so at most one pin from this method is on the map.
        selectedMarker = mapController.addMarker(MarkerOptions().apply { position = point; icon(markerIcon); isVisible = true })
    }

    override fun setPosition(center: LatLng, radius: Int, animate: Boolean) {
        // Clears the previous circle and marker first, so repeated calls never leave stale
        // overlays.
        clearCircle()
        // The returned overlay is kept as selectedCircle so the next clearCircle removes it.
        selectedCircle = mapController.moveCamera(CameraState().apply {
            this.center = center
            zoomLevel = radius.toDouble()
            bearing = 6f
            width = ContextCompat.getColor(requireContext(), R.color.interactive_30)
            tilt = width
        })
        // Remembered so that the next picked point reuses this radius in circle mode.
        circleRadius = radius
        showMarkerAt(center)
        setRadiusBar(radius)
        setConfirmVisible(true)
        // Only showCircleAt animates; drawCircle leaves the camera where it is.
        if (animate) moveCamera(center)
    }

    override fun setConfirmVisible(visible: Boolean) {
        binding.emptyState.root.isVisible = visible
    }

    override fun showSuggestionItem(item: TabItem) {
        selectedTab = item
        // The position equals the tab's ordinal for the tabs built in initViews.
        binding.toggle.setChecked(item.position)
    }

    override fun showCircleAt(center: LatLng, radius: Int) = setPosition(center, radius, true)

    override fun setRadiusBar(radius: Int) = binding.distanceBar.setRadiusOrDistance(radius)

    override fun hideBar() {
        binding.mapDraw.root.isVisible = false
    }

    override fun drawPath(path: ArrayList<LatLng>) = showPolyline(createPolylineOptions(path))

    /** The layout has no error view for a failed route request. */
    override fun setErrorVisible(visible: Boolean) = Unit

    // MapCallbacks

    override fun onMapReady() = Unit

    override fun onTransportSelected(transport: TransportTab) {
        // CAR, BIKE and FOOT switch to draw mode; CIRCLE leaves it.
        isMapDrawMode = transport != TransportTab.CIRCLE
        binding.distanceBar.isochrone = isMapDrawMode
        // Read after the bar switches mode, so drawRadius takes the range in the new units.
        drawRadius = binding.distanceBar.range
    }

    override fun resetTransportation() {
        // With both cleared, getTransportation returns null and onMarkerSelected falls back to
        // circleRadius; the bar's isochrone flag keeps its last value.
        selectedTab = null
        isMapDrawMode = false
    }

    override fun onRouteRequested(radius: Int) {
        drawRadius = radius
    }

    // MainLoadingView

    override fun showLoading() = showProgress()

    override fun hideLoading() = hideProgress()

    override fun showEmpty() = Unit

    // MapDrawUi

    override fun onLocationSettingsError() = Unit

    override fun onSearchStarted() = Unit

    override fun searchText(): String? = searchView.text?.toString()

    override fun setSearchText(query: String?) = searchView.setTextIgnoringWatcher(query)

    override fun clearAddressSuggestions() = Unit

    override fun hideAddressSuggestions() = Unit

    override fun onSearchDismissed() = Unit

    /**
     * TextView.setText(Int) treats the value as a string resource id, so position must be one.
     */
    override fun onSuggestionPicked(position: Int) = (binding.mapDraw.hintText as TextView).setText(position)

    override fun setMapInteractive(enabled: Boolean) = Unit

    override fun setMapControlsVisible(visible: Boolean) {
        // Only enables or disables the search field; the map's own controls are untouched.
        searchView.isEnabled = visible
    }

    override fun onMapLoaded() = Unit

    override fun showPolyline(options: OverlayOptions?) {
        drawnPolygon?.remove()
        // Throws NullPointerException on null options; the previous path is removed before the new
        // one is added.
        drawnPolygon = mapController.addPolyline(options!!)
        // Copies the points, so later changes to options.points do not reach drawnPoints.
        drawnPoints = ArrayList(options.points)
        setConfirmVisible(true)
    }

    /**
     * Only moves the camera to fit loc with the padding resource; options are ignored and a null
     * loc throws.
     */
    override fun showMarker(loc: MapProjection?, options: OverlayOptions?) =
        mapController.animateCamera(AppProvider.cameraUpdateFactory().zoomBy(loc!!, resources.getInteger(R.integer.map_bounding_box_padding)))

    override fun showEmptyState() = Unit

    override fun isSearchEnabled(): Boolean = searchView.isFocused

    /** The distance bar's label ("2 km"), which names the picked point's radius. */
    override fun getSearchHint(): CharSequence? = binding.distanceBar.getLabelText()

    /**
     * immediate is ignored: the camera always animates to zoom 15, and a null position does
     * nothing.
     */
    override fun moveCamera(loc: LatLng?, immediate: Boolean) {
        if (loc != null) moveCamera(loc)
    }

    override fun isDrawing(): Boolean = false

    override fun showSearchBar() {
        searchView.isVisible = true
    }

    override fun setDrawAreaButtonEnabled(enabled: Boolean) = Unit

    override fun hideDrawHint() = Unit

    override fun showDrawingControls() = Unit

    override fun setClearButtonVisible(visible: Boolean) = Unit
}
