/*
 * Presents the map selection screen. Most lifecycle, search and map events go unchanged to the
 * wrapped draw presenter, and a few first toggle the confirm button and bar on the view. Its own
 * logic covers the point location's circle, routes computed from a center, radius and transport,
 * reverse geocoding of a search circle, and building an area location for the selection
 * coordinator. At most one route request is held in latLngRequest, and delayed tasks run on a
 * main-thread handler that onDetach clears.
 */
package app.mapselect

import android.os.Handler
import android.os.Looper

import it.mivenia.android.data.ApiServerException
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng

import reactive.BaseSubscriber

import app.core3.FragmentRunnable

import app.map2.OverlayOptions

import app.ui.rows.TabItem

import map.CircleOverlay
import map.LatLngZoom

import route.RouteListener

import address.search.PathSource as IsochroneRepository
import cydelia.IsochroneRepository as IsochroneRepositoryImpl
import app.locality.selection.LocalitySelectionCallback
import app.locality.selection.LocalitySelectionCoordinator
import map.MapProjection
import search.wiring.LocationSource
import app.network.session.AndroidNetworkChecker
import app.network.session.NetworkChecker

import app.analytics2.EntryPoint

import search.address.AddressManager
import search.address.AddressManagerContract

import app.mapdraw.presenter.MapDrawPresenter
import app.mapdraw.presenter.MapDrawPresenter2

import searchparams.AreaSearch

import geo.geocoding.GetNearbyPointsUseCase

/**
 * Presenter of the map selection screen. Shows the search circle or the area reachable with a
 * transportation mode, and forwards the map-draw events to [startTime] and the host view [MapView2].
 */
class MapSearchPresenter(
    internal val view: MapView2,
    startTime: MapDrawPresenter2,
    areaRepository: AddressManager,
    private val location: Location?,
    mapRepository: IsochroneRepositoryImpl,
    flowCoordinator: LocalitySelectionCoordinator,
    resources: ResourceStringProvider,
    networkMonitor: AndroidNetworkChecker,
    private val showSearchBar: Boolean,
    internal val isPointMode: Boolean,
) : MapPresenter, MapDrawPresenter {

    /**
     * The constructor arguments are stored under interface types, so the class only uses what
     * those interfaces offer.
     */
    private val startTime: MapDrawPresenter = startTime
    private val areaRepository: AddressManagerContract = areaRepository
    private val mapRepository: IsochroneRepository = mapRepository
    private val flowCoordinator: LocalitySelectionCallback = flowCoordinator
    private val resources: DefaultMapFragment.ResourceStrings = resources
    private val networkMonitor: NetworkChecker = networkMonitor
    /**
     * Main-looper handler for delayed tasks such as hideHintTask; onDetach removes every task
     * still queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val hideHintTask = FragmentRunnable(this, 15)
    /**
     * The current route request, if any. It is replaced on each requestRoute and disposed on
     * detach and when a suggestion is selected.
     */
    private var latLngRequest: GetNearbyPointsUseCase? = null

    /**
     * Queued tasks are removed first so none of them runs after detach.
     */
    override fun onDetach() {
        handler.removeCallbacksAndMessages(null)
        startTime.onDetach()
        latLngRequest?.disposeRequest()
    }

    override fun onSearchSubmitted() {
        startTime.onSearchSubmitted()
    }

    override fun setSearchEnabled(searchEnabled: Boolean) {
        startTime.setSearchEnabled(searchEnabled)
    }

    override fun onLocationEnabled() {
        startTime.onLocationEnabled()
    }

    override fun loadData() {
        startTime.loadData()
    }

    /**
     * The confirm button and bar stay hidden while the search is expanded; onSearchFocusLost shows
     * them again.
     */
    override fun onSearchExpanded() {
        view.setConfirmVisible(false)
        view.setBarVisible(false)
        startTime.onSearchExpanded()
    }

    override fun onQueryAddressChanged(text: CharSequence) {
        startTime.onQueryAddressChanged(text)
    }

    override fun onRetry() {
        startTime.onRetry()
    }

    override fun onMapReady() {
        startTime.onMapReady()
    }

    override fun refreshMap() {
        startTime.refreshMap()
    }

    override fun start() {
        startTime.start()
    }

    override fun onStart() {
        startTime.onStart()
    }

    override fun onViewResumed() {
        startTime.onViewResumed()
    }

    override fun onSearchButtonClicked() {
        startTime.onSearchButtonClicked()
    }

    override fun onSearchFocusLost() {
        view.setConfirmVisible(true)
        view.setBarVisible(true)
        startTime.onSearchFocusLost()
    }

    override fun onLocationSettingsResolved() {
        startTime.onLocationSettingsResolved()
    }

    override fun onCameraIdle() {
        startTime.onCameraIdle()
    }

    override fun stopObserving() {
        startTime.stopObserving()
    }

    override fun onBoundsChanged() {
        startTime.onBoundsChanged()
    }

    override fun onViewStarted() {
        startTime.onViewStarted()
    }

    override fun scheduleUpdate(
        handler: Handler?,
        isPointLocation: Boolean,
    ) {
        startTime.scheduleUpdate(handler, isPointLocation)
    }

    /**
     * The view is notified through onMapReady before the delegate handles the click.
     */
    override fun onMapClick() {
        view.onMapReady()
        startTime.onMapClick()
    }

    override fun onSuggestionSelected(position: Int) {
        startTime.onSuggestionSelected(position)
    }

    override fun isLoading(): Boolean {
        return startTime.isLoading()
    }

    override fun onLocationChanged(lng: LatLng?) {
        startTime.onLocationChanged(lng)
    }

    override fun onError(e: Throwable?) {
        startTime.onError(e)
    }

    override fun showMarker(
        bounds: MapProjection,
        polygon: OverlayOptions?,
    ) {
        view.showMarker(bounds, polygon)
    }

    override fun onDraw() {}

    /**
     * When isMapReady is true the location is a point, and its circle is drawn unless the delegate
     * is still loading. The circle is asserted non-null, so a point location without one throws.
     * Otherwise search is turned off when no search bar is wanted. An update is scheduled in every
     * case.
     */
    override fun initialize() {
        if (isMapReady()) {
            if (location == null) throw IllegalArgumentException("Required value was null.")
            if (!startTime.isLoading()) {
                val center = LatLng(location.circle!!.latitude, location.circle!!.longitude)
                view.showProgress()
                view.drawCircle(center, location.circle!!.radius.toInt())
            }
        } else if (!showSearchBar) {
            setSearchEnabled(false)
        }
        scheduleUpdate(handler, isMapReady())
    }

    /**
     * The polygon is shown first, which also clears the address suggestions, and then the camera
     * moves to its center.
     */
    override fun onPolygonDrawn(
        polygonOptions: OverlayOptions,
        center: LatLng,
    ) {
        showPolyline(polygonOptions)
        view.moveCamera(center)
    }

    override fun showMarker(latLng: LatLng) {
        view.showMarkerAt(latLng)
    }

    override fun onCenterChanged(
        center: LatLng,
        radius: Int,
    ) {
        view.moveCamera(center)
        view.showCircleAt(center, radius)
    }

    /**
     * Resets the screen only while search is off; with search on, a refresh does nothing.
     */
    override fun onRefresh() {
        if (!view.isSearchEnabled()) {
            view.showEmptyState()
            view.clearPath()
            view.clearCircle()
            view.resetTransportation()
        }
    }

    override fun onRadiusDragStarted() {}

    /**
     * True only for a non-null location of type POINT; initialize and scheduleUpdate depend on
     * this.
     */
    override fun isMapReady(): Boolean =
        location != null && Location.Type.POINT == location.type

    /**
     * Builds an AREA location from the drawn points and tags its source with the view's current
     * radius and route mode. The entry point is Searchbar only in point mode, otherwise null.
     */
    override fun showOverlay(
        points: List<LatLng>?,
        name: String,
        latLngZoom: LatLngZoom?,
    ) {
        val locationBuilder = Location.Builder(name)
        locationBuilder.type = Location.Type.AREA
        locationBuilder.points = points
        val transportation = view.getRadius()
        val routeMode = toRouteMode(view.getTransportation())
        locationBuilder.source = LocationSource.Map(routeMode, transportation)

        val location = locationBuilder.build()
        flowCoordinator.onZoneCameraSelected(
            location,
            if (isPointMode) EntryPoint.Searchbar else null,
            latLngZoom,
        )
    }

    override fun onSuggestionPicked(item: TabItem) {
        view.showSuggestionItem(item)
    }

    /**
     * Returns silently when the view has no search hint. Otherwise the hint text, the resource
     * strings and a handler carrying the camera position are passed to the reverse geocoder.
     */
    override fun searchArea(
        circle: CircleOverlay,
        latLngZoom: LatLngZoom,
    ) {
        val hint = view.getSearchHint()?.toString() ?: return
        areaRepository.reverseGeocode(
            circle,
            resources,
            hint,
            LocationResultHandler(this, flowCoordinator, latLngZoom),
        )
    }

    /**
     * A null center is ignored. Otherwise progress is shown and any earlier request is disposed
     * before the new one starts.
     */
    override fun requestRoute(
        center: LatLng?,
        radius: Int,
        transport: DefaultMapFragment.TransportTab?,
    ) {
        if (center == null) return
        view.showProgress()
        latLngRequest?.disposeRequest()

        // No tab defaults to CAR. A CIRCLE tab has no route transport and is rejected with
        // IllegalArgumentException.
        val transportation = when (transport) {
            DefaultMapFragment.TransportTab.CAR -> RouteListener.CAR
            DefaultMapFragment.TransportTab.BIKE -> RouteListener.BIKE
            DefaultMapFragment.TransportTab.FOOT -> RouteListener.FOOT
            DefaultMapFragment.TransportTab.CIRCLE ->
                throw IllegalArgumentException("You can't use a CIRCLE TabItemType as a transportation")
            null -> RouteListener.CAR
        }
        latLngRequest = GetNearbyPointsUseCase(
            mapRepository,
            center,
            radius,
            transportation,
        )
        // Each emitted list is given to drawPath, and the cast requires it to be an ArrayList.
        latLngRequest!!.execute(object : BaseSubscriber<List<LatLng>>() {
            override fun onComplete() {
                view.hideProgress()
                view.showEmptyState()
                view.onSearchStarted()
            }

            override fun onNext(latLngs: List<LatLng>) {
                view.drawPath(latLngs as ArrayList<LatLng>)
            }

            // The view state depends on connectivity: connected with an ApiServerException gives
            // showEmpty, connected with any other error gives showLoading, and offline gives
            // hideLoading. The error is shown in all three cases.
            override fun onError(e: Throwable) {
                view.hideProgress()
                if (networkMonitor.isConnected()) {
                    if (e is ApiServerException) {
                        view.showEmpty()
                    } else {
                        view.showLoading()
                    }
                } else {
                    view.hideLoading()
                }
                view.setErrorVisible(true)
            }
        })
    }

    /**
     * A null center is ignored. Otherwise the position is set without animation, and hideHintTask
     * runs 200 ms later on the main handler.
     */
    override fun onPointSelected(
        center: LatLng?,
        radius: Int,
    ) {
        if (center == null) return
        view.showEmptyState()
        view.setPosition(center, radius, false)
        view.onSearchStarted()
        handler.postDelayed(hideHintTask, 200L)
    }

    /**
     * Does nothing when showBar is true. RadiusBarListener passes the draw-mode flag here, so only
     * circle mode sets and hides the bar.
     */
    override fun onRadiusSelected(
        radius: Int,
        showBar: Boolean,
    ) {
        if (showBar) return
        view.setRadiusBar(radius)
        view.hideBar()
    }

    /**
     * Disposes any running route request. A non-empty search text marks the address repository as
     * updating, and a suggestion tagged with a TransportTab reaches the view as the chosen
     * transport.
     */
    override fun onSuggestionSelected(suggestion: TabItem) {
        latLngRequest?.disposeRequest()
        val searchText = view.searchText()
        if (!searchText.isNullOrEmpty()) {
            areaRepository.setUpdating(true)
        }
        val type = suggestion.tag as? DefaultMapFragment.TransportTab
        if (type != null) {
            view.onTransportSelected(type)
        }
    }

    /**
     * In point mode a route is requested and the view is told the radius even when center is null,
     * because requestRoute then just returns. Otherwise a non-null center is handled as a selected
     * point.
     */
    override fun onLocationChanged(
        center: LatLng?,
        radius: Int,
        isPointLocation: Boolean,
        transport: DefaultMapFragment.TransportTab?,
    ) {
        val searchText = view.searchText()
        if (!searchText.isNullOrEmpty()) {
            areaRepository.setUpdating(true)
        }
        if (isPointLocation) {
            requestRoute(center, radius, transport)
            view.onRouteRequested(radius)
        } else if (center != null) {
            onPointSelected(center, radius)
        }
    }

    override fun showPolyline(polygon: OverlayOptions) {
        view.showPolyline(polygon)
        view.clearAddressSuggestions()
    }

    companion object {
        /**
         * Maps each tab to the transport mode of the same name, and null to null.
         */
        @JvmStatic
        fun toRouteMode(tab: DefaultMapFragment.TransportTab?): AreaSearch.Transportation.TransportMode? =
            when (tab) {
                DefaultMapFragment.TransportTab.CAR -> AreaSearch.Transportation.TransportMode.CAR
                DefaultMapFragment.TransportTab.BIKE -> AreaSearch.Transportation.TransportMode.BIKE
                DefaultMapFragment.TransportTab.FOOT -> AreaSearch.Transportation.TransportMode.FOOT
                DefaultMapFragment.TransportTab.CIRCLE -> AreaSearch.Transportation.TransportMode.CIRCLE
                null -> null
            }
    }
}
