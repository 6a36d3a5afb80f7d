/*
 * Hosts a map on which the user draws a search area with a finger stroke, and renders what the
 * presenter sends back. initViews builds the presenter and search view, keeps the gesture overlay
 * disabled, then adds a map fragment and registers this fragment as its callback. onMapEvent
 * receives the MapController, stores it in googleMap, installs listeners and marker icons, and
 * restores any area. A finished stroke goes to the presenter, and toPolygons turns stroke points
 * into coordinates; the presenter then calls showCoordinates, showMarker and showPolyline to draw
 * the shape and move the camera. Most map calls dereference googleMap with !!, so they must not
 * run before onMapEvent.
 */
package it.mivenia.android.mapdraw.presentation.area

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.gesture.GestureOverlayView
import android.gesture.GesturePoint
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import app.map2.MapMarker as MarkerOptions
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.mapdraw.area.AreaClickListener
import app.mapdraw.area.AreaDismissListener
import app.mapdraw.area.AreaMapClickListener
import app.mapdraw.area.AreaView
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import network.RecentAddressModule
import it.mivenia.android.core.databinding.FragmentMapDrawAreaBinding
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.widget.ToolbarSearchView
import logging.Log2
import lu.lorbevan.android.R
import app.mapdraw.presenter.BaseMapDrawFragment
import app.mapdraw.presenter.EventLogger
import app.mapdraw.presenter.MapDrawPresenter
import app.mapdraw.presenter.MapDrawPresenter2
import app.map3.CameraPositionFactory
import app.map2.CameraUpdateFactory
import app.map2.MapCallback
import app.map2.MapController
import app.map2.MapProvider
import app.map2.MapUtils
import app.map2.OverlayOptions
import app.map2.RequestState
import app.providers.ServiceFactory.createMapController
import app.map3.GoogleMapImpl
import app.map3.GooglePolygonWrapper
import map.MapMarker
import map.MapProjection
import map.MapShape
import map.MapSupplier
import app.map.draw.MapDrawMapper
import app.ui.ext.lazyDimensionPixelSize
import app.ui.ext.lazyFloatResource
import app.ui.ext.lazyStringResource
import app.search.events.SelectAddressDrawAreaSearchEvent
import app.media.UiUtils
import android.animation.ObjectAnimator
import animation.listeners.ClickDispatcher
import app.map2.CameraFactory
import app.map3.LatLngBox

class MapDrawAreaFragment :
    BaseMapDrawFragment(R.layout.fragment_map_draw_area),
    AreaView,
    EventLogger,
    MapCallback,
    GestureOverlayView.OnGestureListener {
    /**
     * The first lambda builds the binding from requireView(), so it can only succeed while the
     * fragment has a view; the second lambda ignores the binding it receives.
     */
    internal val binding: FragmentMapDrawAreaBinding by c_2.f0(
        this,
        { fragment: Fragment -> FragmentMapDrawAreaBinding.bind(fragment.requireView()) },
        { _: ViewBinding -> },
    )

    /**
     * Top system-bar inset from the insets listener; used as the map's top padding and in
     * refreshOffset.
     */
    private var topPadding: Int = 0
    /**
     * Bottom system-bar inset, added to bottomButtonsHeight in clearSelection.
     */
    internal var bottomInset: Int = 0

    /**
     * Unchecked cast of the same presenter object; it throws ClassCastException if presenter does
     * not implement AreaDrawingView.
     */
    internal val areaPresenter: AreaDrawingView get() = presenter as AreaDrawingView

    /**
     * Null until onMapEvent delivers the controller.
     */
    internal var googleMap: MapController? = null

    /**
     * Assigned in initViews, so reading mapFragment before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _mapFragment: Fragment

    /**
     * Holds the list last passed to showCoordinates or showHoles; clearAddressSuggestions anchors
     * the cancel marker at its first point.
     */
    internal var areaPoints: List<LatLng>? = null

    /**
     * Placed by moveCamera when withMarker is true; setSaveButtonEnabled only toggles its
     * visibility.
     */
    private var addressMarker: MapMarker? = null

    /**
     * Created by clearAddressSuggestions, shown or hidden by setClearButtonVisible and removed by
     * showEmptyState.
     */
    internal var cancelMarker: MapMarker? = null

    /**
     * Shape returned by addPolyline in showPolyline; its bounds drive the camera fit, and
     * showEmptyState removes it.
     */
    private var drawnArea: MapShape? = null

    private lateinit var mapProvider: MapProvider

    private lateinit var cameraPositionFactory: CameraFactory

    private lateinit var cameraUpdateFactory: CameraUpdateFactory

    /**
     * Both icons are created in onMapEvent, so marker-placing methods depend on the map having
     * arrived.
     */
    private lateinit var addressMarkerIcon: MapSupplier

    private lateinit var cancelMarkerIcon: MapSupplier

    private val fragmentPadding by lazyDimensionPixelSize(R.dimen.dimen16)

    private val bottomButtonsHeight by lazyDimensionPixelSize(R.dimen.bottom_buttons_height)

    private val currentLocationLabel by lazyStringResource(R.string._posizione_attuale)

    /**
     * Both integers are read from resources on first access only.
     */
    private val boundingBoxPadding by lazy { this.resources.getInteger(R.integer.map_bounding_box_padding) }

    private val animationDuration by lazy { this.resources.getInteger(R.integer.map_animation_duration) }

    private val minZoom by lazyFloatResource(R.dimen.map_min_zoom_preference)

    /**
     * A single shared listener instance, so setMapControlsVisible can detach it with null and
     * attach it again later.
     */
    private val currentLocationClickListener = View.OnClickListener { presenter.onSearchButtonClicked() }

    companion object {
        /**
         * Lets callers write MapDrawAreaFragment(location, ...); values go into the arguments
         * bundle, which the fragment manager restores when it recreates the fragment.
         */
        operator fun invoke(
            location: Location?,
            isNewSearch: Boolean,
            isFromEditSearch: Boolean,
            isFromSearchBar: Boolean,
        ): MapDrawAreaFragment =
            MapDrawAreaFragment().apply {
                arguments =
                    bundleOf(
                        "location_args" to location,
                        "is_new_search_args" to isNewSearch,
                        "is_from_edit_search" to isFromEditSearch,
                        "is_from_searchbar" to isFromSearchBar,
                    )
            }
    }

    /**
     * Toggles whether the overlay accepts strokes; clear(false) drops any stroke on screen without
     * the fade-out animation.
     */
    override fun setMapInteractive(interactive: Boolean) {
        binding.mapdrawGestureOverlay.run {
            this.isEnabled = interactive
            this.clear(false)
        }
    }

    /**
     * Only records a tracking event; no view state changes.
     */
    override fun hideAddressSuggestions() = tracker.track(SelectAddressDrawAreaSearchEvent)

    override val iconButton: MaterialButton get() = binding.btnCurrentLocation

    override val searchAddress: String get() = currentLocationLabel

    override val mapController: MapController get() = googleMap!!

    override val mapFragment: Fragment get() = _mapFragment

    /**
     * Disabling removes the click listener entirely, so the location button ignores taps until it
     * is enabled again.
     */
    override fun setMapControlsVisible(shouldEnable: Boolean) {
        searchView.isEnabled = shouldEnable
        iconButton.setOnClickListener(if (shouldEnable) currentLocationClickListener else null)
    }

    /**
     * Removes the address marker if one exists; the field keeps the removed marker until
     * moveCamera replaces it, and run { } makes the result Unit.
     */
    override fun onLocationSettingsError() = addressMarker?.remove().run { }

    /**
     * Does nothing when areaPoints is null or empty; otherwise adds a visible cancel marker at the
     * first point.
     */
    override fun clearAddressSuggestions() {
        val points = areaPoints
        if (!points.isNullOrEmpty()) {
            cancelMarker = googleMap!!.addMarker(MarkerOptions().apply { position = points.first(); icon(cancelMarkerIcon); isVisible = true })
        }
    }

    // -------------------------------------------------------------------------------
    // View
    // -------------------------------------------------------------------------------

    override fun initViews() {
        // Content frame.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentFrame) { _, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The listener only records the insets; clearSelection, onSearchDismissed and
            // refreshOffset read them later.
            topPadding = systemBars.top
            bottomInset = systemBars.bottom
            // Returned unchanged so dispatch to child views continues.
            windowInsets
        }

        // Swipe refresh.
        setupSwipeRefresh()

        // Area presenter.
        val dataSource = RecentAddressModule.provide(requireContext())
        // The fragment fills two of the three constructor arguments, with the recent-address data
        // source between them.
        val drawPresenter = MapDrawPresenter2(this, dataSource, this)

        presenter =
            AreaDrawPresenter(
                this,
                drawPresenter,
                initialLocation,
                createMapController(
                    context = requireContext(),
                    isNewSearch = isNewSearch,
                    isFromEditSearch = isFromEditSearch,
                    isFromGeo = hasCameraPosition,
                ),
                AppProvider.sphericalGeometry(),
                hasCameraPosition,
                isFromSearchBar,
            )

        // Started before the map fragment is even added, so googleMap is still null at this point.
        presenter.start()

        // ------------
        // Search view
        // ------------

        setupSearchView()

        // Address adapter.
        setupAddressAdapter()

        // Disable toolbar.
        setMapControlsVisible(shouldEnable = false)

        // Disable gesture overlay.
        binding.mapdrawGestureOverlay.run {
            // The overlay starts disabled; isDrawing reports this flag and setMapInteractive
            // changes it.
            isEnabled = false
            // Registers the fragment so onGestureStarted and onGestureEnded reach the presenter.
            addOnGestureListener(this@MapDrawAreaFragment)
        }

        mapProvider = AppProvider.mapProvider()
        cameraPositionFactory = AppProvider.cameraPositionFactory()
        cameraUpdateFactory = AppProvider.cameraUpdateFactory()

        // Initial camera request: no retries, centred on cameraTarget at cameraZoom;
        // createMarkerManager turns it into the map fragment.
        val builder = RequestState()
        builder.retryCount = 0
        builder.target =
            cameraPositionFactory.centerAtZoom(cameraTarget, cameraZoom)

        // the map initial object
        _mapFragment = mapProvider.createMarkerManager(builder)

        // add map fragment to view
        childFragmentManager
            .beginTransaction()
            .add(R.id.mapdraw_fragment_container, mapFragment)
            .commit()

        // The fragment registers itself as the MapCallback; the controller then arrives through
        // onMapEvent.
        mapProvider.attachMap(mapFragment, this)

        binding.confirmButtonContainer.confirmButton.setOnClickListener(ClickDispatcher(this, 19))

        // Runs once: the button gets the theme's low-contrast tint, then iconTint is reset to 0 so
        // later calls skip this block.
        if (iconTint != 0) {
            iconButton.iconTint =
                UiUtils.colorStateListOf(
                    UiUtils.resolveThemeAttr(requireContext(), R.attr.colorOnSurfaceLowContrast),
                )
            iconTint = 0
        }

        binding.drawAreaButton.setOnClickListener {
            // Mode is set to Drawing before onDraw and enterDrawMode run.
            areaPresenter.setMode(AreaDrawPresenter.DrawMode.Drawing)
            presenter.onDraw()
            areaPresenter.enterDrawMode()
        }
    }

    // -------------------------------------------------------------------------------
    // Ui Interaction
    // -------------------------------------------------------------------------------

    override fun clearSelection() {
        // Padding.
        val bottom = bottomButtonsHeight + bottomInset
        // Bottom padding keeps map content above the button bar; with bottomButtonsHeight 168 and
        // bottomInset 63 it is 231 px, and the icon button moves up by the same 231 px.
        googleMap!!.setPadding(0, topPadding, 0, bottom)

        // Current location button.
        val currentBarOffset = bottomButtonsHeight + bottomInset

        iconButton.translationY = -currentBarOffset.toFloat()
    }

    override fun onSearchStarted() {
        // Bottom bar.
        binding.mapdrawBottomActionBar.translationY = bottomButtonsHeight.toFloat()
        // The bar starts shifted down by its own height and slides to 0 over 200 ms;
        // clearSelection runs only when the slide ends.
        val animator = ObjectAnimator.ofFloat(binding.mapdrawBottomActionBar, View.TRANSLATION_Y, 0f)
        animator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The view may be gone by the time the animation ends, and clearSelection
                    // reaches views through binding, which needs requireView().
                    if (view == null) return
                    clearSelection()
                }
            },
        )
        animator.duration = 200L
        animator.start()
    }

    override fun onSearchDismissed() {
        // Interaction
        if (presenter.isMapReady()) {
            setScreenEnabled(false)
            googleMap!!.setMapType(0)
        } else {
            googleMap!!.setMapType(1)
        }

        // Map
        googleMap!!.zoomControls!!.run {
            setScrollGesturesEnabled(false)
            showZoomControls()
            zoomOut()
        }

        // Unlike clearSelection, this leaves no bottom padding.
        googleMap!!.setPadding(0, topPadding, 0, 0)
        googleMap!!.setOnInterceptListener(AreaClickListener(this))
    }

    /**
     * hintText is cast to TextView and throws ClassCastException if it is anything else.
     */
    override fun onSuggestionPicked(@StringRes suggestionStringRes: Int) =
        (binding.mapdrawHint.hintText as TextView).setText(suggestionStringRes)

    /**
     * Returns the search field's current text, not its hint.
     */
    override fun getSearchHint(): CharSequence? = searchView.text

    /**
     * Reports focus, not an enabled flag.
     */
    override fun isSearchEnabled(): Boolean = searchView.isFocused

    override fun setSearchText(text: String?) {
        searchView.setTextIgnoringWatcher(text)
    }

    override fun setDrawAreaButtonEnabled(enabled: Boolean) {
        binding.drawAreaButton.isEnabled = enabled
    }

    override fun searchText(): String? = searchView.text?.toString()

    /** The gesture overlay draws the stroke only while the area is editable. */
    override fun setEditable(editable: Boolean) {
        binding.mapdrawGestureOverlay.isGestureVisible = editable
    }

    /**
     * Reads the same enabled flag that initViews and setMapInteractive set.
     */
    override fun isDrawing(): Boolean = binding.mapdrawGestureOverlay.isEnabled

    override fun showSearchBar() {
        searchView.isVisible = true
    }

    override fun hideDrawHint() {
        binding.drawAreaButton.isVisible = false
    }

    override fun showDrawingControls() {
        binding.mapdrawHint.root.isVisible = true
    }

    override fun setClearButtonVisible(visible: Boolean) {
        cancelMarker?.setVisible(visible)
    }

    // -----------------------------------------------------------
    // Loading support
    // -----------------------------------------------------------

    override fun hideLoading() {
        // hideLoading, showError, onMapLoaded and showLoading each set the same three
        // visibilities; showError and showLoading set identical values.
        binding.drawAreaButton.isVisible = true
        binding.mapdrawHint.root.isVisible = false
        binding.confirmButtonContainer.root.isVisible = false
    }

    override fun showError() {
        binding.drawAreaButton.isVisible = false
        binding.mapdrawHint.root.isVisible = false
        binding.confirmButtonContainer.root.isVisible = true
    }

    override fun onMapLoaded() {
        binding.drawAreaButton.isVisible = false
        binding.mapdrawHint.root.isVisible = true
        binding.confirmButtonContainer.root.isVisible = false
    }

    /**
     * Clears all three fields as well as removing shapes, so clearAddressSuggestions adds nothing
     * until new points arrive.
     */
    override fun showEmptyState() {
        drawnArea?.remove()
        cancelMarker?.remove()

        cancelMarker = null
        drawnArea = null
        areaPoints = null
    }

    override fun showLoading() {
        binding.drawAreaButton.isVisible = false
        binding.mapdrawHint.root.isVisible = false
        binding.confirmButtonContainer.root.isVisible = true
    }

    // -----------------------------------------------------------------------------------
    // Area methods
    // -----------------------------------------------------------------------------------

    override fun setSaveButtonEnabled(enabled: Boolean) = addressMarker?.setVisible(enabled) ?: Unit

    /**
     * newLocationRequest must be non-null, because the camera step dereferences it with !!; the
     * camera is centred on it at zoom 15.
     */
    override fun moveCamera(
        newLocationRequest: LatLng?,
        withMarker: Boolean,
    ) {
        // Enter draw mode
        areaPresenter.enterDrawMode()

        // Marker
        if (withMarker) {
            // Removes the previous address marker first, so repeated calls do not stack pins.
            onLocationSettingsError()
            addressMarker = googleMap!!.addMarker(MarkerOptions().apply { position = newLocationRequest; icon(addressMarkerIcon); isVisible = true })
        }

        // Move camera
        googleMap!!.setOverlayListener(
            cameraUpdateFactory.centerWithZoom(newLocationRequest!!, 15f),
            object : MapController.MapTapListener {
                override fun onTap() {
                    presenter.onCameraIdle()
                }

                override fun onDoubleTap() {
                    // Skips presenter.onMapReady once isDestroyed is set, since the callback can
                    // fire after teardown.
                    if (isDestroyed.get()) return

                    presenter.onMapReady()
                }
            },
        )
    }

    /**
     * Stores the points, builds bounds that include every point, and builds line options from the
     * same list; the presenter then receives both to fit and draw the area.
     */
    override fun showCoordinates(points: List<LatLng>) {
        this.areaPoints = points

        val builder = LatLngBox.LatLngBoxBuilder()

        areaPoints?.forEach { include -> builder.include(include) }

        val polyFieldOptions = builder.build()
        val polygonOptions = createPolylineOptions(points)

        presenter.showMarker(polyFieldOptions, polygonOptions)
    }

    override fun showHoles(holes: List<LatLng>) {
        // Replaces areaPoints, so a later clearAddressSuggestions anchors the cancel marker at the
        // first hole point.
        this.areaPoints = holes

        val polygonOptions = createPolylineOptions(holes)
        presenter.showPolyline(polygonOptions)
    }

    /**
     * Both arguments must be non-null, because each is dereferenced with !!; the camera animates
     * to the bounds with boundingBoxPadding.
     */
    override fun showMarker(
        field: MapProjection?,
        polyFieldOptions: OverlayOptions?,
    ) {
        googleMap!!.addTileOverlay(
            cameraUpdateFactory.zoomBy(
                field!!,
                boundingBoxPadding,
            ),
            resources.getInteger(R.integer.map_animation_duration),
            object : MapController.MapTapListener {
                override fun onTap() = Log2.logWithDefaults("MapDrawAreaFragment", "Cannot draw area on map")

                // Once the camera step completes, this sets map type 1, re-enables the screen,
                // asks the presenter to draw the shape and then reports the map ready, in that
                // order.
                override fun onDoubleTap() {
                    if (isDestroyed.get()) return

                    googleMap!!.setMapType(1)
                    setScreenEnabled(true)
                    presenter.showPolyline(polyFieldOptions!!)
                    presenter.onMapReady()
                }
            },
        )
    }

    override fun showPolyline(overlayOptions: OverlayOptions?) {
        // Overwrites drawnArea with the new shape, whose bounds are then used to fit the camera.
        drawnArea = googleMap!!.addPolyline(overlayOptions!!)

        // Center the camera to the field area.
        val mapBounds = mapSettings.mapBounds(drawnArea)!!

        googleMap!!.addTileOverlay(
            cameraUpdateFactory.zoomBy(
                mapBounds,
                boundingBoxPadding,
            ),
            animationDuration,
            object : MapController.MapTapListener {
                override fun onTap() = Unit

                // After the fit, the mode returns to Idle before the presenter is told the map is
                // ready.
                override fun onDoubleTap() {
                    if (isDestroyed.get()) return

                    areaPresenter.setMode(AreaDrawPresenter.DrawMode.Idle)
                    presenter.onMapReady()
                }
            },
        )
    }

    /**
     * Passes the overlay's raw stroke, the same GesturePoint list type that toPolygons converts
     * into map coordinates.
     */
    override fun onGestureEnded(
        overlay: GestureOverlayView,
        event: MotionEvent,
    ) = areaPresenter.drawPolygon(strokePoints = overlay.currentStroke)

    /**
     * Each new stroke first clears the previous drawing.
     */
    override fun onGestureStarted(
        overlay: GestureOverlayView,
        event: MotionEvent,
    ) = areaPresenter.clearDrawing()

    /**
     * Cancelled and in-progress strokes are ignored; only stroke start and end matter.
     */
    override fun onGestureCancelled(
        overlay: GestureOverlayView,
        event: MotionEvent,
    ) = Unit

    override fun onGesture(
        overlay: GestureOverlayView,
        event: MotionEvent,
    ) = Unit

    override val searchView: ToolbarSearchView get() = binding.suggestionToolbar

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.loaderLayout

    override fun onMapEvent(map: MapController) {
        // googleMap is assigned first because every call below and mapController dereference
        // it with !!.
        googleMap = map
        // Camera, click and idle listeners are installed and minimum zoom applied before the icons
        // are created.
        map.setCamera(AreaDismissListener(this))
        googleMap!!.setOnCameraListener(AreaMapClickListener(this))
        googleMap!!.setOnCameraIdleListener(this)
        googleMap!!.setMinZoom(minZoom)

        MapUtils.applyMapStyle(googleMap!!, requireContext(), false)

        cancelMarkerIcon = mapProvider.createMap(requireContext(), R.drawable.ic_delete_area)
        addressMarkerIcon = mapProvider.createMap(requireContext(), R.drawable.ic_map_pin_unselected_vd)

        // Runs last, after both icons are assigned, so any marker method it triggers finds them
        // initialized.
        areaPresenter.restoreArea()
    }

    /**
     * Each screen point is truncated to ints, for example (120.7, 45.2) becomes Point(120, 45),
     * and projected through uiSettings, which is dereferenced with !! for every point; an empty
     * stroke yields an empty list for normalizePoints.
     */
    override fun toPolygons(stroke: ArrayList<GesturePoint>): List<LatLng> {
        val points =
            stroke.map { point ->
                val projection = googleMap!!.uiSettings!!
                projection.toLatLng(Point(point.x.toInt(), point.y.toInt()))
            }

        return MapDrawMapper.normalizePoints(ArrayList(points))
    }

    /**
     * For example, a 48 px fragmentPadding and a 63 px top inset give an offset of 111 px.
     */
    override val refreshOffset: Int get() = fragmentPadding + topPadding

    /** Height of the action bar, read when the window insets arrive. */
    internal var actionBarSize: Int = 0
}
