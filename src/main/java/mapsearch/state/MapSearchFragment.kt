/*
 * Shows search results as price markers on a map, with a horizontal ad carousel above it, and
 * keeps the two in step. onCreate builds the helpers and the carousel adapter. onViewCreated adds
 * or reuses the child map fragment and asks the map provider to attach it. The ready callback
 * (onMapEvent) stores the controller and registers listeners, and onMapLoaded enables onIdle,
 * which turns each camera rest into a MapState for the shared view model. Tapping a marker selects
 * it and chooses how the carousel is loaded; scrolling the carousel selects the marker of the
 * focused ad. Selection lives in markers, selectedMarkerId and visitedMarkerIds, and two flags
 * separate user moves from programmatic ones.
 */
package mapsearch.state

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.model.AdUiModel as CarouselAd
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.model.CameraPosition
import map.MapProjection
import com.google.gson.internal.c_2
import common.isNotNullOrEmpty
import ad.detail.ItemSpacingDecoration as HorizontalSpaceItemDecoration
import app.navigation.IntPair as ScreenDimension
import app.ui.ext.launchInViewLifecycle
import androidx.core.content.ContextCompat
import app.ui.theme.resolveThemeAttr
import app.ui.ext.toBitmap
import app.ui.ext.getWindowSize
import app.ui.ext.startActivityWithTransition
import androidx.fragment.app.Fragment as BaseFragment
import geo.CameraManager
import geo.GeoHashProximityIteratorImpl as GeoHashProximity
import config.ConfigProvider
import geo.GeoCoverage as GeographicUtil
import markers2.GeoHashSearchData as GeoHashSelection
import app.map3.BitmapDescriptorMapper as GmsBitmapDescriptorFactory
import app.map3.CameraUpdateFactoryWrapper as GmsCameraUpdateFactory
import app.map3.GoogleMarkerWrapper as GmsMarker
import app.map3.CameraPositionWrapper as MapCameraPosition
import app.map3.SphericalGeometry as MapGeometry
import app.map2.MapHost
import it.mivenia.android.ad.detail.presentation.AdDetailSlidingActivity
import it.mivenia.android.core.databinding.FragmentMapSearchBinding
import it.mivenia.android.core.databinding.MapMarkerLayoutBinding
import it.mivenia.android.domain.AppProvider as DomainProvider
import it.mivenia.android.mobileservices.maps.model.LatLng
import app.search2.ListingsViewMode
import search.wiring.LocationSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.map.carousel.LoadByGeoHashProximityStrategy as ProximityCarouselLoader
import app.map.carousel.RelevanceLoadStrategy
import logging.Log2
import lu.lorbevan.android.R
import map.MapMarker
import app.map3.BitmapDescriptorWrapper as MarkerIcon
import map.MapRegion as ShiftedVisibleRegion
import app.map2.BitmapConverter as BitmapDescriptorFactory
import app.map2.MapController
import app.map2.RequestState as MapOptions
import app.map2.MapProvider
import app.map2.MapCallback as OnMapReadyCallback
import app.map2.MapUtils
import app.map.state.MapBounds as MapFraming
import app.map.state.MapSnapshot as MapState
import app.map.state.MarkerUiModel as MarkerData
import ui.recycler.EndlessScrollListener
import app.search.draft.SearchDraft as CarouselRequest
import search.results2.SearchResultsViewModel
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper as CarouselSnapHelper
import app.analytics2.EntryPoint
import app.search.ui.MapEvent
import utils.dpToPx
import app.media.getDrawableCompat
import java.io.Serializable

/**
 * Receives marker clicks, camera idle, map loaded and map ready callbacks. onMapEvent registers
 * this fragment with the controller for the first three, and onDestroy unregisters them.
 */
class MapSearchFragment : BaseFragment(R.layout.fragment_map_search),
    MapController.OnInterceptListener,
    MapController.OnCameraIdleListener,
    MapController.OnMapLoadedListener,
    OnMapReadyCallback {

    /**
     * Binds to requireView(), so the binding can only be used while the fragment has a view.
     */
    internal val binding: FragmentMapSearchBinding by c_2.f0(
        this,
        { FragmentMapSearchBinding.bind(it.requireView()) },
        {}
    )

    /**
     * The owner is the parent fragment, so this view model is shared with the parent and any
     * sibling that uses the same owner. The fragment must be hosted inside another fragment, or
     * requireParentFragment throws.
     */
    internal val viewModel: SearchResultsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    internal var isMapVisible = false
    internal var shouldRestoreCarousel = false
    /**
     * Set at the end of onMapLoaded and cleared in onDestroyView. onIdle ignores camera rests
     * until it is true, and onViewCreated attaches the map again while it is false.
     */
    private var isMapLoaded = false
    /**
     * Set by ACTION_DOWN on touchView. onIdle passes it into the MapState and then resets it, so
     * it marks only the first idle after a touch.
     */
    internal var isUserGesture = false
    /**
     * Set by focusCameraOnMarker and cleared by the next touch. While it is true, onIdle skips
     * building the state and loading markers.
     */
    internal var isCameraMovingProgrammatically = false

    /** Position of the carousel item currently in focus, -1 when none. */
    internal var focusedPosition = -1

    /**
     * hideCarousel reverses it to hide the carousel, and onIdle checks whether it is running.
     */
    internal var carouselAnimator: ObjectAnimator? = null
    internal var isCarouselDismissed = false
    /**
     * One inflated pin layout, reused by toBitmap to render every marker icon. It is assigned in
     * onViewCreated, so toBitmap cannot run before the view exists.
     */
    private lateinit var pinBinding: MapMarkerLayoutBinding

    /**
     * Lazy, so the theme attribute is resolved on first access, which needs an attached context.
     */
    internal val borderInteractiveColor = lazy { requireContext().resolveThemeAttr(R.attr.colorBorderInteractive) }
    internal val interactiveColor = lazy { ContextCompat.getColor(requireContext(), R.color.interactive_30) }

    /**
     * The last bottom padding applied to the map. onMapEvent re-applies it to a newly ready
     * controller.
     */
    private var mapBottomPadding = 0
    /**
     * Null until the map-ready callback delivers a controller. Every map operation here returns
     * early or skips while it is null.
     */
    internal var map: MapController? = null
    private lateinit var mapProvider: MapProvider
    private lateinit var bitmapDescriptorFactory: BitmapDescriptorFactory
    internal lateinit var cameraManager: CameraManager
    /**
     * Passed to maxCoverage in buildMapState to measure how much of the visible region is already
     * covered.
     */
    private val referencePoints = ArrayList<MapProjection>()
    /**
     * Geohash of the marker drawn as selected, or null when none is selected.
     */
    internal var selectedMarkerId: String? = null
    /**
     * Geohashes of markers that were selected and later deselected.
     */
    internal val visitedMarkerIds = HashSet<String?>()

    /** Markers on the map, keyed by geohash. */
    internal val markers = LinkedHashMap<String?, MapMarker?>()

    /** The search area's circle or polygons drawn on the map. */
    internal val carouselItems = ArrayList<Any>()
    /**
     * Created in onCreate with listeners that each wrap this fragment. It is read by index in
     * focusNextItemInCarousel and getNextAd.
     */
    internal lateinit var carouselAdapter: ListingAdapter
    /**
     * Kept so hideCarousel can reset its paging counters.
     */
    private var scrollListener: EndlessScrollListener? = null
    private lateinit var screenDimension: ScreenDimension
    private lateinit var geographicUtil: GeographicUtil
    /**
     * Zoom recorded at the last handled camera rest. intercept truncates it to an Int for the
     * carousel request, so 12.8 becomes 12.
     */
    internal var currentZoom = 0f
    /**
     * Zoom used when a tapped marker is not selected. focusCameraOnMarker ignores values of 0 or
     * less, including the initial 0.
     */
    internal var markerFocusZoom = 0f
    internal var pendingJob: Job? = null

    /**
     * Created disabled, so it only takes back presses after it is enabled. While the carousel is
     * visible, a press clears the carousel data, then deselects the marker and hides the carousel
     * in a view-lifecycle coroutine. Otherwise it disables itself, so later presses go to the next
     * handler.
     */
    internal val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (isCarouselVisible()) {
                viewModel.clearCarousel()
                launchInViewLifecycle {
                    deselectSelectedMarker()
                    hideCarousel()
                }
            } else {
                isEnabled = false
            }
        }
    }

    /**
     * Does nothing when draw search is disabled. The isochrone button is shown or hidden only when
     * that feature is enabled. The carousel collector calls this with ads.isEmpty(), so the
     * buttons are hidden while the carousel has ads.
     */
    internal fun setFabsVisible(visible: Boolean) {
        if (!DomainProvider.config().isDrawSearchDisabled()) {
            val isochroneEnabled = DomainProvider.config().isRenlefenEnabled()
            if (visible) {
                binding.fabDrawOnMap.show()
                if (isochroneEnabled) {
                    binding.fabRenlefenMap.show()
                }
            } else {
                binding.fabDrawOnMap.hide()
                if (isochroneEnabled) {
                    binding.fabRenlefenMap.hide()
                }
            }
        }
    }

    /**
     * Focuses the ad at focusedPosition itself, then preloads markers for the ad after it. For
     * example, with focusedPosition 3 and 10 items, ad 3 is focused and the area around ad 4 is
     * preloaded. At position 9 getNextAd returns null, so nothing is preloaded; at -1 nothing
     * happens.
     */
    internal fun focusNextItemInCarousel() {
        Log2.info(TAG, "focusNextItemInCarousel $focusedPosition")
        val position = focusedPosition
        if (position != -1) {
            if (position < carouselAdapter.itemCount) {
                onCarouselAdFocused(carouselAdapter.getListingAt(position))
                val nextAd = getNextAd(position, 1)
                if (nextAd != null) {
                    preloadMarkerFromAdCoordinates(nextAd)
                }
            }
        }
    }

    /**
     * Acts only when the carousel is visible and no animation is running, so a second call during
     * the hide animation is ignored. focusedPosition is reset before the animation reverses. The
     * parent is told through the fragment result that the carousel is hidden. The endless scroll
     * counters go back to page 0, so the next carousel loads from the start.
     */
    internal fun hideCarousel() {
        if (isCarouselVisible()) {
            val animator = carouselAnimator
            if (animator == null || !animator.isRunning) {
                focusedPosition = -1
                carouselAnimator?.reverse()
                setFragmentResult("map_request_key", bundleOf("carousel_visibility_bundle_key" to false))
                scrollListener?.let {
                    it.previousTotalItemCount = 0
                    it.page = 0
                    it.loading = true
                }
                isCarouselDismissed = true
            }
        }
    }

    /**
     * Suspends while the icon is rendered. The copied data becomes the marker's tag, so later
     * getMarkerData calls see it as selected and not visited. Callers run deselectSelectedMarker
     * first, so at most one marker is drawn as selected.
     */
    internal suspend fun selectMarker(markerData: MarkerData, marker: MapMarker) {
        val selected = markerData.copy(isSelected = true, isVisited = false)
        marker.setInfoWindowAdapter(toBitmap(selected))
        selectedMarkerId = selected.geoHash
        marker.tag = selected
        markers[selected.geoHash] = marker
    }

    /**
     * Returns silently when nothing is selected or the marker's tag is not MarkerData. Otherwise
     * it redraws the marker as visited, records its geohash, and clears the selection. With
     * selectedMarkerId null, the lookup uses a null key, which LinkedHashMap allows.
     */
    internal suspend fun deselectSelectedMarker() {
        val marker = markers[selectedMarkerId] ?: return
        val markerData = getMarkerData(marker) ?: return
        val deselected = markerData.copy(isSelected = false, isVisited = true)
        marker.setInfoWindowAdapter(toBitmap(deselected))
        marker.tag = deselected
        markers[deselected.geoHash] = marker
        visitedMarkerIds.add(deselected.geoHash)
        selectedMarkerId = null
    }

    /**
     * Opens the ad detail screen with the map as origin and SearchResultsMap as entry point. The
     * null extras are cast so each null goes to a specific putExtra overload.
     */
    internal fun openAdDetail(carouselAd: CarouselAd) {
        val activity = requireActivity()
        val ad = carouselAd.ad
        val origin = ListingsViewMode.MapMode
        val entryPoint = EntryPoint.SearchResultsMap
        val imagePosition = carouselAd.currentImagePosition
        val intent = Intent(activity, AdDetailSlidingActivity::class.java)
        intent.putExtra("ad_detail", ad)
        intent.putExtra("ad_detail_status", null as Serializable?)
        intent.putExtra("ad_detail_image_position", imagePosition as Serializable?)
        intent.putExtra("ad_detail_deeplink", null as String?)
        intent.putExtra("ad_detail_stub_ad", false)
        intent.putExtra("entry_point", entryPoint as Parcelable)
        intent.putExtra("ad_detail_page_number", null as Serializable?)
        intent.putExtra("ad_detail_origin", origin)
        startActivityWithTransition(intent)
    }

    /**
     * The visibility of adsContainer decides what counts as a visible carousel for the back
     * handler, hideCarousel and onIdle.
     */
    fun isCarouselVisible(): Boolean {
        val adsContainer = binding.adsContainer
        return adsContainer.visibility == View.VISIBLE
    }

    /** Pre-loads the markers of the area the map would show if centered on the given ad. */
    fun preloadMarkerFromAdCoordinates(carouselAd: CarouselAd) {
        // Moves the current visible region so its center falls on the ad, and loads markers for
        // that region without moving the camera.
        Log2.info(TAG, "preloadMarkerFromAdCoordinates")
        val map = map ?: return
        val region = map.uiSettings!!.getVisibleRegion2()
        val adPosition = LatLng(carouselAd.latitude, carouselAd.longitude)
        val builder = mapProvider.mapSettings
        val center = region.projection.center
        // Offset from the current center to the ad. For example, center (45.0, 9.0) and ad (45.2,
        // 9.1) give (0.2, 0.1), and each corner below moves by that amount.
        val offset = LatLng(adPosition.latitude - center.latitude, adPosition.longitude - center.longitude)
        val farLeft = LatLng(region.west.latitude + offset.latitude, region.west.longitude + offset.longitude)
        val farRight = LatLng(region.north.latitude + offset.latitude, region.north.longitude + offset.longitude)
        val nearLeft = LatLng(region.south.latitude + offset.latitude, region.south.longitude + offset.longitude)
        val nearRight = LatLng(region.east.latitude + offset.latitude, region.east.longitude + offset.longitude)
        builder.include(farLeft)
        builder.include(farRight)
        builder.include(nearLeft)
        builder.include(nearRight)
        // The bounds are built from the four shifted corners included above.
        val bounds = builder.build()
        val shiftedRegion = ShiftedVisibleRegion(bounds, farLeft, farRight, nearRight, nearLeft)
        val cameraPosition = map.center
        // Uses the argument order of buildMapState: not too large, counted as a user gesture, no
        // reload. The camera position is the current map center, not the ad's.
        val mapState = MapState(shiftedRegion, cameraPosition, false, true, false)
        viewModel.loadMarkers(mapState)
    }

    /**
     * Returns without storing the value when no map is held. The animator has zero duration, so
     * the padding jumps to the target. The update listener applies each value and records it in
     * mapBottomPadding.
     */
    fun setMapBottomPadding(padding: Int) {
        val map = map ?: return
        val animator = ValueAnimator.ofInt(mapBottomPadding, padding)
        animator.duration = 0L
        animator.interpolator = null
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            map.setPadding(0, 0, 0, value)
            mapBottomPadding = value
        }
        animator.start()
    }

    /**
     * Looks up the ad's marker by geohash and swaps the selection only when the marker exists,
     * carries MarkerData and is not already selected. The ad is then shown through the listener,
     * falling back to the SearchResultsMap entry point when the view model holds none. A null ad
     * only looks up the null key.
     */
    fun onCarouselAdFocused(carouselAd: CarouselAd?) {
        val marker = markers[carouselAd?.geoHash]
        val markerData = if (marker != null) getMarkerData(marker) else null
        val isAnotherMarker = markerData?.geoHash != selectedMarkerId
        if (marker != null && markerData != null && isAnotherMarker) {
            launchInViewLifecycle {
                deselectSelectedMarker()
                selectMarker(markerData, marker)
            }
        }
        val viewModel = viewModel
        if (carouselAd != null) {
            val ad = carouselAd.ad
            if (ad != null) {
                viewModel.searchResultsListener.showAdWithCallback(ad, ListingsViewMode.MapMode, viewModel.entryPointState.value ?: EntryPoint.SearchResultsMap)
            }
        }
    }

    /**
     * Every call reconfigures the same pinBinding views, then renders them to a bitmap off the
     * main thread, sized with screenDimension. Each state flag is passed as its attribute, negated
     * when the flag is off.
     */
    suspend fun toBitmap(markerData: MarkerData): MarkerIcon {
        val pin = pinBinding
        val bubble = pin.markerLayout
        val states = intArrayOf(
            if (markerData.isSelected) android.R.attr.state_selected else -android.R.attr.state_selected,
            if (markerData.isVisited) R.attr.state_visited else -R.attr.state_visited,
            if (markerData.isSaved) R.attr.state_saved else -R.attr.state_saved
        )
        bubble.background?.setState(states)
        bubble.setArrowVisible(markerData.hasExactPosition)
        val markerText = pin.markerText
        // A price label adds 4dp between icon and text; an empty or null label instead adds 2dp of
        // horizontal padding.
        markerText.compoundDrawablePadding = if (markerData.getPriceLabel().isNotNullOrEmpty()) {
            markerText.context.dpToPx(4f).toInt()
        } else {
            0
        }
        val label = markerData.getPriceLabel()
        val horizontalPadding = if (label == null || label.isEmpty()) {
            markerText.context.dpToPx(2f).toInt()
        } else {
            0
        }
        markerText.setPadding(horizontalPadding, markerText.paddingTop, horizontalPadding, markerText.paddingBottom)
        markerText.text = markerData.getPriceLabel()
        markerText.isSelected = markerData.isSelected
        markerText.isActivated = markerData.isSaved
        // Saved listings get the heart. A single listing with a price label gets no icon.
        // Otherwise the home icon is used, for example for a count of 3 with a label, or a count
        // of 1 without one.
        val drawable = if (markerData.isSaved) {
            context?.getDrawableCompat(R.drawable.ic_heart_active_12)
        } else {
            val currentLabel = markerData.getPriceLabel()
            if (markerData.count <= 1 && currentLabel != null && currentLabel.isNotEmpty()) {
                null
            } else {
                context?.getDrawableCompat(R.drawable.ic_home_active_12)
            }
        }
        markerText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        val root = pin.rootView
        val bitmap = root.toBitmap(screenDimension, Dispatchers.Default)
        return bitmapDescriptorFactory.toDescriptor(bitmap)
    }

    /**
     * A region that isTooLarge is marked out of coverage and skips the coverage check.
     */
    fun buildMapState(map: MapController, geographicUtil: GeographicUtil, isUserGesture: Boolean): MapState {
        val region = map.uiSettings!!.getVisibleRegion2()
        val isOutOfCoverage = geographicUtil.isTooLarge(region)
        val coveredPercentage = if (!isOutOfCoverage) {
            geographicUtil.maxCoverage(region, referencePoints)
        } else {
            null
        }
        // A reload is needed when coverage is unknown or below 75 percent. For example, 60
        // reloads, 80 does not, and a too-large region gives null and reloads.
        val needsReload = coveredPercentage == null || coveredPercentage < 75f
        return MapState(region, map.center, isOutOfCoverage, isUserGesture, needsReload)
    }

    /**
     * Map-ready callback. It turns off rotation and the toolbar, zooms in one step, registers this
     * fragment's listeners, and applies the map style. It then stores the controller and replays
     * the stored bottom padding.
     */
    override fun onMapEvent(mapController: MapController) {
        Log2.info(TAG, "onMapReady")
        mapController.zoomControls?.setRotateGesturesEnabled(false)
        mapController.zoomControls?.setMapToolbarEnabled(false)
        mapController.zoomControls?.zoomIn()
        mapController.setOnInterceptListener(this)
        mapController.setCamera(this)
        mapController.setOnMapLoadedListener(this)
        val context = requireContext()
        MapUtils.applyMapStyle(mapController, context, false)
        map = mapController
        setMapBottomPadding(mapBottomPadding)
    }

    /**
     * While the carousel is visible and not animating, camera rests are ignored, so panning with
     * an open carousel does not reload markers. Rests before the map has loaded, or after a
     * programmatic move, are ignored too.
     */
    override fun onIdle() {
        Log2.info(TAG, "onCameraIdle")
        if (isCarouselVisible()) {
            val animator = carouselAnimator
            if (animator == null || !animator.isRunning) {
                return
            }
        }
        if (isMapLoaded && !isCameraMovingProgrammatically) {
            val map = map
            if (map != null) {
                val mapState = buildMapState(map, geographicUtil, isUserGesture)
                isUserGesture = false
                currentZoom = mapState.cameraPosition.zoom
                val viewModel = viewModel
                // Publishes the state for observers before any reload starts.
                viewModel.markersParams.value = mapState
                // Search-in-this-area re-runs the search for the new region unless it is flagged
                // as too wide. The running list job is cancelled, the list is cleared, and page 0
                // is loaded.
                if (viewModel.currentSearch().pushSettings is LocationSource.SearchInThisArea && !mapState.isWideArea) {
                    val locationId = MapUtils.parseLocation(viewModel.currentSearch())?.id
                    viewModel.searchInArea(mapState, locationId ?: "")
                    viewModel.clearList()
                    viewModel.listJob?.cancel(null)
                    viewModel.loadList(0, MapEvent.SearchResults)
                }
                this.viewModel.loadMarkers(mapState)
            }
        }
    }

    /**
     * For sources other than search-in-this-area, the polygons are fetched in viewModelScope, so
     * the fetch is not tied to this view. A point framing at zoom 15 is set only when the source
     * is also a LocationSource.Coordinates. isMapLoaded is set last, which enables onIdle.
     */
    override fun onMapLoaded() {
        Log2.info(TAG, "onMapLoaded")
        val viewModel = viewModel
        Log2.info("SearchResultsViewModel", "loadPolygons")
        val search = viewModel.currentSearch()
        val locationSource = search.pushSettings
        if (locationSource !is LocationSource.SearchInThisArea) {
            viewModel.viewModelScope.launch { viewModel.fetchPolygonsSearchArea(search) }
        } else {
            val latitude = (locationSource as? LocationSource.Coordinates)?.latitude
            if (latitude != null) {
                val longitude = (locationSource as? LocationSource.Coordinates)?.longitude
                if (longitude != null) {
                    viewModel.polygonShape.value = MapFraming.Point(latitude, longitude, 15f)
                }
            }
        }
        isMapLoaded = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DomainProvider.instance()
        geographicUtil = GeographicUtil(MapGeometry, ConfigProvider())
        screenDimension = requireActivity().getWindowSize()
        mapProvider = DomainProvider.mapProvider()
        DomainProvider.markerFactory()
        bitmapDescriptorFactory = GmsBitmapDescriptorFactory
        DomainProvider.cameraUpdateFactory()
        // When the manager frames a single point, the current marker selection is dropped.
        cameraManager = CameraManager(GmsCameraUpdateFactory, mapProvider, resources.displayMetrics) { framing ->
            if (framing is MapFraming.Point) {
                launchInViewLifecycle { deselectSelectedMarker() }
            }
        }
        carouselAdapter = ListingAdapter(
            AdModelTrackingListener(this),
            AdModelActionListener(this),
            AdPositionListener(this),
            ListingSelectHandler(this),
            GalleryIndexUpdateHandler(this)
        )
        // Tied to this fragment's lifecycle, so the dispatcher removes the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // A result from the search results side hides the carousel.
        setFragmentResultListener("search_results_request_key") { _, _ -> hideCarousel() }
    }

    /**
     * Unregisters the listeners set in onMapEvent so the controller keeps no callbacks into this
     * fragment.
     */
    override fun onDestroy() {
        val map = map
        if (map != null) {
            map.setOnInterceptListener(null)
            map.setOnCameraIdleListener(null)
            map.setOnMapLoadedListener(null)
        }
        super.onDestroy()
    }

    /**
     * Resets the load and restore flags so the next view starts fresh. Listeners are removed
     * before end() and cancel(), so no animator callback touches the destroyed view. The host
     * activity is then told the map is going away.
     */
    override fun onDestroyView() {
        isMapLoaded = false
        shouldRestoreCarousel = false
        val animator = carouselAnimator
        if (animator != null) {
            animator.removeAllListeners()
            animator.end()
            animator.cancel()
        }
        binding.carousel.clearOnScrollListeners()
        (activity as? MapHost)?.onDestroyMap()
        super.onDestroyView()
    }

    /**
     * Resets the restore and visibility flags each time the fragment pauses.
     */
    override fun onPause() {
        shouldRestoreCarousel = false
        isMapVisible = false
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val config = DomainProvider.config()
        DomainProvider.appConfig()
        // The map fragment is found by tag, so it is reused when the view is recreated. Otherwise
        // a new one is created at the configured default center, index 0 latitude and index 1
        // longitude, at zoom 5.
        var mapFragment = childFragmentManager.findFragmentByTag("MapFragment")
        if (mapFragment == null) {
            val target = x0_2.Q(
                LatLng(
                    config.defaultMapCenter()[0].toDouble(),
                    config.defaultMapCenter()[1].toDouble()
                )
            )
            val cameraPosition = MapCameraPosition(CameraPosition(target, 5f, 0f, 0f))
            val options = MapOptions()
            options.target = cameraPosition
            val newFragment = mapProvider.createMarkerManager(options)
            mapFragment = newFragment
            childFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.map_root, newFragment, "MapFragment")
            }
        }
        // A map is requested when no controller is held yet or the held one has not loaded.
        if (map == null || !isMapLoaded) {
            mapProvider.attachMap(mapFragment, this)
        }
        val carousel = binding.carousel
        carousel.isNestedScrollingEnabled = true
        carousel.adapter = carouselAdapter
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        carousel.layoutManager = layoutManager
        carousel.addItemDecoration(
            HorizontalSpaceItemDecoration(carousel.resources.getDimensionPixelSize(R.dimen.dimen4))
        )
        // Reaching the end of the list loads the next carousel page. Each change of the first
        // visible item becomes the focused position, which selects that ad's marker.
        val listener = EndlessScrollListener(
            layoutManager,
            onLoadMore = { _, _, _ -> viewModel.loadCarousel() },
            onFirstVisibleChanged = { position, _ ->
                focusedPosition = position
                focusNextItemInCarousel()
            }
        )
        scrollListener = listener
        carousel.addOnScrollListener(listener)
        // Snaps the focused card to the center, with fling limits set on the helper.
        val snapHelper = CarouselSnapHelper(Gravity.CENTER)
        snapHelper.maxFlingDistance = -1
        snapHelper.maxFlingSizeFraction = 0.8f
        snapHelper.attachToRecyclerView(carousel)
        // Returns false, so touches still reach the map while being marked as user gestures.
        binding.touchView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                isUserGesture = true
                isCameraMovingProgrammatically = false
            }
            false
        }
        // Inflated without a parent and kept off-screen, used only as the template that toBitmap
        // renders.
        val pin = MapMarkerLayoutBinding.inflate(layoutInflater, null, false)
        pin.markerLayout.setArrowCoordinate(-1)
        pinBinding = pin
        binding.buttonSearchOnThisArea.setOnClickListener { viewModel.onSearchInThisAreaClick() }
        val fabsGroup = binding.groupFabsDrawNewSearchArea
        fabsGroup.visibility = if (!DomainProvider.config().isDrawSearchDisabled()) View.VISIBLE else View.GONE
        val mapSearchBinding = binding
        val isochroneFab = mapSearchBinding.fabRenlefenMap
        isochroneFab.visibility = if (!DomainProvider.config().isRenlefenEnabled()) View.GONE else View.VISIBLE
        mapSearchBinding.fabDrawOnMap.setOnClickListener { viewModel.onDrawOnMapClick() }
        mapSearchBinding.fabRenlefenMap.setOnClickListener { viewModel.onIsochroneMapClick() }
        // The collectors start each time the fragment reaches STARTED and are cancelled when it
        // drops below. Map-dependent updates are skipped while no controller is held.
        viewLifecycleOwner.lifecycleScope.launch {
            this@MapSearchFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.polygonShape.collect { framing ->
                        map?.let { if (framing != null) cameraManager.moveCamera(it, framing, true) }
                    }
                }
                launch {
                    viewModel.carouselAds.collect { ads ->
                        carouselAdapter.submitList(ads)
                        // The draw buttons show only while the carousel has no ads.
                        setFabsVisible(ads.isEmpty())
                    }
                }
                launch {
                    viewModel.loadingStateFlow.collect { loading ->
                        if (loading) binding.contentLoader.show() else binding.contentLoader.hide()
                    }
                }
                launch {
                    // A null marker state removes every marker from the map.
                    viewModel.markersState.collect { if (it == null) clearMarkers() }
                }
                launch { with(SearchInAreaStateCollector) { collect() } }
                launch { with(MapStateCollector) { collect() } }
                launch {
                    viewModel.searchAreaWideMessageVisibility.collect { outOfBounds ->
                        binding.tvSearchOutOfBounds.visibility = if (outOfBounds) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    /**
     * Removes each marker from the map and empties the table. selectedMarkerId and
     * visitedMarkerIds are left as they are.
     */
    fun clearMarkers() {
        val markers = markers
        if (!markers.isEmpty()) {
            Log2.info(TAG, "clearMarkers")
            for (marker in markers.values) {
                marker?.remove()
            }
            markers.clear()
        }
    }

    /**
     * Returns false for markers without MarkerData, leaving the click to default handling. Tapping
     * a selectable marker that is not yet selected moves the selection and clears the carousel. It
     * then picks how the carousel is loaded and starts loading it. Any other marker tap only moves
     * the camera. Handled clicks return true.
     */
    override fun intercept(marker: GmsMarker): Boolean {
        val markerData = getMarkerData(marker)
        Log2.debug(TAG, "onMarkerClick $markerData")
        if (markerData == null) {
            return false
        }
        if (markerData.isSelectable) {
            val geoHash = markerData.geoHash
            if (selectedMarkerId != geoHash) {
                launchInViewLifecycle {
                    deselectSelectedMarker()
                    selectMarker(markerData, marker)
                }
                viewModel.clearCarousel()
                val viewModel = viewModel
                val highestAccuracy = if (markers.isEmpty()) {
                    0
                } else {
                    // The longest geohash key gives the finest precision on the map. For example,
                    // keys of length 5 and 8 give 8, and an empty table gives 0.
                    markers.keys.maxOf { it?.length ?: 0 }
                }
                Log2.debug(TAG, "Highest GeoHash accuracy  is $highestAccuracy")
                val zoom = currentZoom.toInt()
                Log2.debug("SearchResultsViewModel", "Load carousel from marker $geoHash")
                val tooManyResults = viewModel.getListState().totalSearchResultsCount > 1000
                // Proximity needs the config flag, at most 1000 results and a precision of at
                // least 7. With 1200 results it is false whatever the precision.
                val useProximity = DomainProvider.config().isGeoHashProximityEnabled() && !tooManyResults && highestAccuracy >= 7
                val search = viewModel.currentSearch()
                val selection = GeoHashSelection(geoHash ?: "", markerData.count)
                val request = CarouselRequest(search, selection, zoom, useProximity)
                val isSearchInThisArea = viewModel.currentSearch().pushSettings is LocationSource.SearchInThisArea
                val adsRepository = viewModel.mapSearchRepository
                // The loader is chosen separately from useProximity. The proximity loader is used
                // unless the search is search-in-this-area or has over 1000 results; otherwise
                // results are loaded by relevance.
                viewModel.carouselSource = if (!isSearchInThisArea && !tooManyResults) {
                    val proximity = GeoHashProximity(geographicUtil, viewModel.markersRepository)
                    ProximityCarouselLoader(request, proximity, adsRepository)
                } else {
                    RelevanceLoadStrategy(request, adsRepository)
                }
                viewModel.loadCarousel()
                return true
            }
        }
        focusCameraOnMarker(markerData, markerFocusZoom)
        return true
    }

    /**
     * Does nothing at zoom 0 or below. The programmatic flag is set first, so the camera rest
     * after this move does not reload markers.
     */
    fun focusCameraOnMarker(markerData: MarkerData, zoom: Float) {
        if (zoom > 0f) {
            Log2.debug(TAG, "focusCameraOnMarker $markerData")
            val framing = MapFraming.Point(markerData.latitude, markerData.longitude, zoom)
            val map = map
            if (map != null) {
                isCameraMovingProgrammatically = true
                cameraManager.moveCamera(map, framing, true)
            }
        }
    }

    /**
     * Returns the ad after position only for a positive direction and only inside the list. For
     * example, position 4 with 5 items returns null.
     */
    fun getNextAd(position: Int, direction: Int): CarouselAd? {
        val nextPosition = position + 1
        var nextAd: CarouselAd? = null
        if (nextPosition < carouselAdapter.itemCount && direction > 0) {
            nextAd = carouselAdapter.getListingAt(nextPosition)
        }
        return nextAd
    }

    companion object {
        private const val TAG = "MapSearchFragment"

        /**
         * Markers store their MarkerData as the tag. A missing or different tag gives null.
         */
        fun getMarkerData(marker: MapMarker): MarkerData? {
            val tag = marker.tag
            return tag as? MarkerData
        }
    }
}
