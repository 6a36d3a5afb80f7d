/*
 * Shows an ad's location on a map inside a detail screen, in a collapsed or expanded format. The
 * map layout comes from the app's map provider, and setAd stores the ad in the presenter and
 * registers this view as the map listener. When the map arrives, onMapEvent configures it once,
 * reads the ad back from the presenter and places either one marker or circle, or one per sub-ad
 * plus a horizontal carousel kept in step with the markers. The expand, resizeMap, resetMap and
 * setExpanded calls switch gestures, camera listener, buttons and height according to format.
 * While expanded, touches stop a scrolling ancestor from taking over the gesture.
 */
package it.mivenia.android.ad.detail.map.presentation

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout

import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper as e0_2
import androidx.recyclerview.widget.PagerSnapHelper as y_2

import app.map.AdMapPresenter
import app.map.ExpandedMapClickListener
import app.map.MapCallbacks
import app.map.MapTypeDialogListener
import app.map.MarkerUpdater
import app.map.SubAdClickHandler

import ad.list.adapters.AdCardAdapter

import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException

import databinding.SectionMapBinding

import app.ui.ext.lazyViewDimensionPixelSize

import app.map3.CameraUpdateWrapper
import app.map3.GoogleMapImpl
import app.map3.GoogleMarkerWrapper

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.mobileservices.maps.model.LatLng

import lu.lorbevan.android.R

import app.map2.BaseMapLayout
import app.map2.MapCallback
import app.map2.CameraState as MapCircleOptions
import app.map2.MapController
import app.map2.MapHost
import app.map2.MapMarker as MapMarkerOptions
import app.map2.MapTypeAdapter
import app.map2.MapUtils

import map.MapProjection as MapBounds
import map.MapMarker
import map.MapMode
import map.MapSupplier as MarkerIcon


import ad.detail.ItemSpacingDecoration
import ad.detail.SubAdsAdapter

import app.util.isNotNullOrEmpty

import androidx.core.content.ContextCompat
import theme.resolveThemeAttr

import app.core2.DialogUtils
import app.core2.ScrollPositionListener
import app.core2.findScrollingParent
import app.core2.isTablet
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import search.SearchUtils
import android.animation.ObjectAnimator

/** Slides the view vertically from one translation to another. */
private fun View.createSlideAnimator(from: Float, to: Float): Animator =
    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, from, to)

/**
 * Custom view that acts as the map callback, map load, click and marker-intercept listener, and as
 * the listener for the sub-ads closing animation; the presenter and helper listeners are built
 * around this instance.
 */
class AdMapSectionView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0),
    MapController.OnMapLoadedListener,
    MapCallback,
    MapController.OnMapClickListener,
    MapController.OnInterceptListener,
    Animator.AnimatorListener,
    MapCallbacks {

    // Null until setAd sets STANDARD, so the map-type dialog can open with no preselected entry.
    private var mapMode: MapMode? = null
    // Assigned once in onMapEvent; every later call goes through ?. so all map operations are
    // no-ops before then.
    var map: MapController? = null
    // Whether this is non-null decides the expand button, the bottom padding and how a collapsed
    // map handles clicks.
    internal var onMapClickListener: View.OnClickListener? = null
    // Overlay height plus its bottom margin, computed in onMapEvent; expand animates the padding
    // from this value down to 0.
    private var mapBottomPadding: Int = 0
    var onSubAdClickListener: AdCardAdapter.OnAdClickListener? = null
    internal var selectedMarker: MapMarker? = null
    private var parentView: ViewParent? = null
    private var sectionLoadedListener: OnMapSectionLoadedListener? = null
    // Both icons are assigned in onMapEvent; reading either earlier throws
    // UninitializedPropertyAccessException, which addMarker would hit if called before the map
    // arrives.
    internal lateinit var selectedMarkerIcon: MarkerIcon
    private lateinit var unselectedMarkerIcon: MarkerIcon
    // Guards onMapEvent so the setup, markers and carousel are built once per view.
    private var mapInitialized = false

    // Inflated with this view as parent, so the section layout is attached here.
    internal val binding: SectionMapBinding =
        SectionMapBinding.inflate(LayoutInflater.from(getContext()), this)

    // Colors of the circle drawn around an approximate position
    private val circleStrokeColor: Int = getContext().resolveThemeAttr(R.attr.colorBorderInteractive)
    // Passed with the stroke color into the options used by addAreaCircle.
    private val circleFillColor: Int = ContextCompat.getColor(getContext(), R.color.interactive_30)
    // Padding in pixels kept around fitted bounds.
    private val multiPinPadding: Int = resources.getDimensionPixelSize(R.dimen.map_multipin_padding)
    // Resolved on first access, which is when showMarkers adds the item spacing.
    private val subAdsListPageMargin: Int by lazyViewDimensionPixelSize(R.dimen.map_search_page_margin)

    /**
     * Display format of the section, read from the layout attributes: 1 means expanded.
     */
    private var format: Int

    // Runs before the properties declared below it are initialized, so it only uses binding and
    // format.
    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AdMapSectionView, 0, 0)
        // Reads the first attribute of the styleable; anything other than 1 behaves as collapsed.
        format = attributes.getInt(0, DEFAULT_STATE)
        attributes.recycle()
        // An expanded section starts with the address overlay faded out at zero duration, so it is
        // hidden at once.
        if (format == 1) {
            animateAddressOverlay(false)
        }
    }

    // Receives the ad from setAd and is read back in onMapEvent and updateMarkers.
    private val adMapPresenter = AdMapPresenter(this)
    // May be null; all uses go through ?. so the section then never registers a map listener.
    private val mapViewLayout: BaseMapLayout? = AppProvider.mapProvider().inflateMapContainer(binding.mapView)
    val mapView: BaseMapLayout? get() = mapViewLayout
    // Camera updates built from Google's CameraUpdateFactory are only created when this is
    // non-null.
    private val mapHost: MapHost? = AppProvider.mobileServices().mapHost()
    private val expandedMapClickListener = ExpandedMapClickListener(this)

    // Both buttons delegate to the presenter; their visibility is decided in updateButtons.
    init {
        binding.btnSwitchMap.setOnClickListener { adMapPresenter.onMapSwitchClicked() }
        binding.btnOpenNavigation.setOnClickListener { adMapPresenter.onNavigationClicked() }
    }

    /**
     * When user click on layer button we show a list of [MapMode]
     */
    override fun showMapModes(mapModes: Array<MapMode>) {
        // The presenter supplies the modes; the chosen one comes back through
        // MapTypeDialogListener into setMapType.
        val mapTypeAdapter = MapTypeAdapter(context, R.layout.item_map_type, mapModes)

        // Let's show selected map mode
        val index = mapModes.indexOf(mapMode)

        // Show dialog with map types
        val dialogBuilder = DialogUtils.createDialogBuilder(context)
        dialogBuilder.setTitle(R.string.scegli_il_tipo_di_mappa)
        val clickListener = MapTypeDialogListener(this, mapModes)
        dialogBuilder.builder.setSingleChoiceItems(mapTypeAdapter, index, clickListener)
        dialogBuilder.showDialog()
    }

    /**
     * Callback called from [MapTypeDialogListener] to change map mode.
     */
    fun setMapType(mapMode: MapMode) {
        // Skips the map call when the same mode is picked again.
        if (this.mapMode != mapMode) {
            this.mapMode = mapMode
            map?.setMapType(mapMode.mapType)
        }
    }

    // Order matters: listeners and style are applied before map is stored, and the icons must
    // exist before any marker is added below.
    override fun onMapEvent(googleMap: MapController) {
        // Do not initialize on each onMapEvent() call.
        if (!mapInitialized) {
            googleMap.setMapType(0)
            googleMap.setOnMapLoadedListener(this)
            googleMap.setOnCameraListener(this)
            googleMap.setOnInterceptListener(this)

            // apply map styles
            MapUtils.applyMapStyle(googleMap, context, false)
            map = googleMap

            // Covers a click listener set before the map arrived; setOnMapClickListener handles
            // later changes.
            binding.btnExpandMap.visibility =
                if (onMapClickListener != null) View.VISIBLE else View.GONE

            // Disable gestures and controls on the collapsed map.
            map?.zoomControls?.let { uiSettings ->
                uiSettings.disableZoomControls()
                uiSettings.setScrollGesturesEnabled(false)
                uiSettings.setZoomGesturesEnabled(false)
                uiSettings.zoomIn()
                uiSettings.setRotateGesturesEnabled(false)
                uiSettings.setMapToolbarEnabled(false)
            }

            val overlayAddress = binding.tvMapOverlayAddress
            // Falls back to 0 when the overlay's params carry no margins.
            val bottomMargin =
                if (overlayAddress.layoutParams is ViewGroup.MarginLayoutParams) {
                    (overlayAddress.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
                } else {
                    0
                }
            // For example an overlay measured at 48 px with a 16 px margin gives 64 px, applied to
            // top and bottom alike so the camera target stays vertically centred; an unmeasured
            // overlay contributes 0.
            mapBottomPadding =
                if (onMapClickListener != null) {
                    overlayAddress.measuredHeight + bottomMargin
                } else {
                    0
                }

            // apply map padding if clickable
            map?.setPadding(0, mapBottomPadding, 0, mapBottomPadding)
            map?.setMapType(1)

            // The unselected icon is used for every marker added by addMarker.
            unselectedMarkerIcon = AppProvider.mapProvider().createMapOptions(context)
            selectedMarkerIcon =
                AppProvider.mapProvider().createMap(context, R.drawable.ic_map_pin_selected_vd)

            // ready to add stuff to the map
            val adDetail = adMapPresenter.ad
            val view = adMapPresenter.view
            if (adDetail != null && adDetail.hasSubAds()) {
                adDetail.extDetail?.ads?.let { ads ->
                    val positions = ArrayList<LatLng>(ads.size)
                    val markerAds = ArrayList<MapMarker>()
                    // Sub-ads without a position are skipped and approximate ones get a circle
                    // instead of a marker, so markerAds can be shorter than ads; the tag holds the
                    // index in ads, which intercept uses as the carousel position.
                    ads.forEachIndexed { index, _ ->
                        val ad = ads[index]
                        val latLng = AdMapPresenter.toLatLng(ad)
                        if (latLng != null) {
                            positions.add(latLng)
                            var marker: MapMarker? = null
                            if (ad.hasApproximateLocation()) {
                                view.addAreaCircle(latLng)
                            } else {
                                marker = view.addMarker(latLng)
                            }
                            if (marker != null) {
                                marker.tag = index
                                markerAds.add(marker)
                            }
                        }
                    }
                    // The bounds include circle centres as well as marker positions; with no
                    // positions at all, no bounds are shown and no carousel is built.
                    if (positions.isNotEmpty()) {
                        val builder = AppProvider.mapProvider().mapSettings
                        if (positions.isNotEmpty()) {
                            for (latLng in positions) {
                                builder.include(latLng)
                            }
                            view.showBounds(builder.build())
                        }
                        view.showMarkers(ads, markerAds)
                    }
                }
            } else if (adDetail != null &&
                adDetail.latitude.isNotNullOrEmpty() &&
                adDetail.longitude.isNotNullOrEmpty()
            ) {
                // Single ad: centre at zoom 13, then draw a circle for an approximate location or
                // a pin otherwise.
                val latLng =
                    LatLng(SearchUtils.toDouble(adDetail.latitude), SearchUtils.toDouble(adDetail.longitude))
                view.animateToLocation(latLng)
                if (adDetail.hasApproximateLocation()) {
                    view.addAreaCircle(latLng)
                } else {
                    view.addMarker(latLng)
                }
            }

            // A section already expanded when the map arrives gets scroll and zoom gestures and
            // the expanded camera listener straight away.
            if (isExpanded()) {
                // enable manual interaction on expanded map
                map?.zoomControls?.setScrollGesturesEnabled(true)
                map?.zoomControls?.setZoomGesturesEnabled(true)
                map?.setOnCameraListener(expandedMapClickListener)
            }
            // Set last, so a failure above leaves the map to be set up again on the next callback.
            mapInitialized = true
        }
    }

    // Animates to zoom 13; the provider is initialized first because the update is built through
    // CameraUpdateFactory, and nothing happens without a map host.
    override fun animateToLocation(latLng: LatLng) {
        mapHost?.let {
            AppProvider.mapProvider().initialize(context)
            val wrapper = CameraUpdateWrapper(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(x0_2.Q(latLng), 13f))
            map?.animateCamera(wrapper)
        }
    }

    // Expanded maps zoom closer, for example 16 instead of 13, and the update is handed to
    // addOverlay instead of being animated.
    override fun moveToLocation(latLng: LatLng) {
        val zoomLevel: Float =
            if (isExpanded()) {
                16f
            } else {
                13f
            }

        val wrapper = mapHost?.let {
            AppProvider.mapProvider().initialize(context)
            CameraUpdateWrapper(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(x0_2.Q(latLng), zoomLevel))
        }
        if (wrapper != null) {
            map?.addOverlay(wrapper)
        }
    }

    // No-op until the map exists.
    override fun addAreaCircle(position: LatLng) {
        map?.let { map ->
            val circleOptions = MapCircleOptions().apply {
                center = position
                zoomLevel = 300.0
                bearing = 6f
                width = circleStrokeColor
                tilt = circleFillColor
                height = 10000f
            }
            map.moveCamera(circleOptions)
        }
    }

    // Builds the sub-ads carousel: a horizontal list with spacing, snapping to the start on
    // tablets and page by page on phones. Only phones attach ScrollPositionListener with
    // MarkerUpdater, so only there does the snapped card drive the markers; a tablet list does not
    // update them.
    override fun showMarkers(ads: List<Ad>, markers: ArrayList<MapMarker>) {
        // Setup sub ads in contents
        val subAdsAdapter = SubAdsAdapter(ads, SubAdClickHandler(this))
        val subAdsList = binding.subAdsList

        // Set adapter
        subAdsList.adapter = subAdsAdapter

        // Set layout manager
        val linearLayoutManager = LinearLayoutManager(subAdsList.context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        subAdsList.layoutManager = linearLayoutManager

        // Setup sub ads list decoration
        subAdsList.addItemDecoration(ItemSpacingDecoration(subAdsListPageMargin))
        if (subAdsList.resources.isTablet()) {
            val snapHelper = GravitySnapHelper(Gravity.START)
            snapHelper.snapLastItem = true
            snapHelper.attachToRecyclerView(subAdsList)
        } else {
            val snapHelper: e0_2 = y_2()
            snapHelper.attachToRecyclerView(subAdsList)

            // keep the markers in sync with the snapped sub ad
            subAdsList.addOnScrollListener(
                ScrollPositionListener(
                    snapHelper,
                    MarkerUpdater(this, ads, markers)
                )
            )
        }
    }

    /**
     * Called when user interact with map (both on pinch or slide).
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only an expanded map with a known scrolling ancestor claims the gesture; collapsed maps
        // let the page scroll.
        if (isExpanded() && parentView != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Disallow the touch request for parent scroll on touch of child view
                    parentView?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    // Allow the touch request for parent scroll on touch end of child view
                    parentView?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // The event is always passed on, so the map still receives every touch.
        return super.dispatchTouchEvent(ev)
    }

    // Used with isExpanded so only an expanded map can be panned and zoomed.
    private fun setTouchInterceptingEnabled(enabled: Boolean) {
        map?.let { map ->
            map.zoomControls?.setScrollGesturesEnabled(enabled)
            map.zoomControls?.setZoomGesturesEnabled(enabled)
        }
    }

    // Expanded: fits the bounds into a width by height area with multiPinPadding, doing nothing
    // for null bounds. Collapsed: falls back to showBounds, which ignores the size.
    override fun animateCamera(bounds: MapBounds?, width: Int, height: Int) {
        if (isExpanded()) {
            if (bounds != null) {
                val wrapper = mapHost?.let {
                    AppProvider.mapProvider().initialize(context)
                    val padding = multiPinPadding
                    val latLngBounds =
                        LatLngBounds(x0_2.Q(bounds.southWest), x0_2.Q(bounds.northEast))
                    // RemoteException is checked, so it is rethrown as the unchecked
                    // RuntimeRemoteException.
                    val cameraUpdate = try {
                        com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, padding)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    CameraUpdateWrapper(cameraUpdate)
                }
                if (wrapper != null) {
                    map?.addOverlay(wrapper)
                }
            }
        } else {
            showBounds(bounds)
        }
    }

    // Centres on the bounds at zoom 13, then, if the current visible region misses the north-east
    // or south-west corner, animates again to fit the whole box with multiPinPadding. A box inside
    // the view needs only the first step; null bounds do nothing.
    override fun showBounds(bounds: MapBounds?) {
        bounds?.let {
            animateToLocation(bounds.center)
            val visibleBounds = map?.uiSettings?.getVisibleRegion2()?.projection
            if (visibleBounds != null &&
                (!visibleBounds.contains(bounds.northEast) || !visibleBounds.contains(bounds.southWest))
            ) {
                mapHost?.let { host ->
                    AppProvider.mapProvider().initialize(context)
                    val latLngBounds =
                        LatLngBounds(x0_2.Q(bounds.southWest), x0_2.Q(bounds.northEast))
                    val wrapper = CameraUpdateWrapper(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(latLngBounds, multiPinPadding))
                    map?.animateCamera(wrapper)
                }
            }
        }
    }

    // startActivity throws ActivityNotFoundException when no app handles the URL.
    override fun openUrl(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    // Lets the host know the map finished loading, passing this section.
    override fun onMapLoaded() {
        sectionLoadedListener?.onMapSectionLoaded(this)
    }

    /**
     * Map click is controlled by onMapClickListener see where this method is called.
     */
    override fun onMapClick(latLng: LatLng) {
        onMapClickListener?.onClick(this)
    }

    override fun onMapClick2(latLng: LatLng?) {
        onMapClickListener?.onClick(this)
    }

    // Markers start with the unselected icon; returns null before the map exists.
    override fun addMarker(latLng: LatLng): MapMarker? {
        return map?.addMarker(MapMarkerOptions().apply {
            position = latLng
            icon(unselectedMarkerIcon)
            isVisible = true
        })
    }

    // Returning true consumes the marker click. A collapsed, clickable map forwards it to the
    // section listener; an expanded one opens the carousel at the marker's tag index, e.g. tag 2
    // scrolls to the third sub-ad; otherwise the map's default handling runs.
    override fun intercept(marker: GoogleMarkerWrapper): Boolean =
        when {
            onMapClickListener != null && !isExpanded() -> {
                // collapsed map: forward the click to the section listener
                onMapClickListener?.onClick(this)
                true
            }
            isExpanded() -> {
                map?.let {
                    val tag = marker.tag
                    if (tag is Int) {
                        // let's show ad related contents
                        animateSubAds(true)

                        // The container was just made visible, so the scroll waits for the list's
                        // next layout, when it has items to scroll to.
                        binding.subAdsList.doOnLayout {
                            // update AD pager related to this marker
                            binding.subAdsList.smoothScrollToPosition(tag)
                        }
                    }
                }
                true
            }
            else -> {
                // default map behavior
                false
            }
        }

    // Restores the unselected icon on the current marker through its setInfoWindowAdapter, then
    // forgets it; does nothing when none is selected.
    fun clearSelectedMarker() {
        selectedMarker?.let { marker ->
            marker.setInfoWindowAdapter(unselectedMarkerIcon)
            selectedMarker = null
        }
    }

    // Refits the camera for a width by height map. With sub-ads, bounds are built from those that
    // have a position, e.g. 2 of 3; if none has one, null is passed and the camera stays put.
    // Without sub-ads the ad's own coordinates are used.
    fun updateMarkers(width: Int, height: Int) {
        val ad = adMapPresenter.ad
        if (ad != null) {
            val view = adMapPresenter.view
            if (ad.hasSubAds()) {
                // if exists sub-ads calculate again all their bounds
                val ads = ad.extDetail!!.ads
                val builder = AppProvider.mapProvider().mapSettings
                var atLeastOneHasValidPosition = false
                for (subAd in ads) {
                    val latLng = AdMapPresenter.toLatLng(subAd)
                    if (latLng != null) {
                        // add the marker to map's bounds
                        builder.include(latLng)
                        atLeastOneHasValidPosition = true
                    }
                }

                // the bounding box with all points or null
                view.animateCamera(if (atLeastOneHasValidPosition) builder.build() else null, width, height)
            } else if (ad.hasCoordinates()) {
                // if no sub-ads use only the position of the ad
                val latitude = ad.latitude!!.toDouble()
                // Relies on hasCoordinates meaning both values are present; !! throws otherwise.
                val longitude = ad.longitude!!.toDouble()
                view.moveToLocation(LatLng(latitude, longitude))
            }
        }
    }

    // The listener is stored even before the map exists, but the bottom padding from onMapEvent is
    // not recomputed here.
    fun setOnMapClickListener(onMapClick: View.OnClickListener?) {
        onMapClickListener = onMapClick
        binding.btnExpandMap.setOnClickListener(onMapClick)

        // Before initialization onMapEvent sets the button visibility from the stored listener.
        if (mapInitialized) {
            // Show map button only if it's clickable.
            binding.btnExpandMap.visibility =
                if (onMapClick != null) View.VISIBLE else View.GONE
        }
    }

    fun setOnMapSectionLoaded(callback: OnMapSectionLoadedListener) {
        sectionLoadedListener = callback
    }

    // Forwards to the map layout so it can restore itself later.
    fun saveMapState(outState: Bundle) {
        mapViewLayout?.onSaveState(outState)
    }

    // A null ad is ignored and the previous one is kept. An ad without coordinates hides the whole
    // section and never registers the map listener.
    fun setAd(ad: Ad?) {
        ad?.let {
            adMapPresenter.ad = it
            if (it.hasCoordinates()) {
                visibility = View.VISIBLE
                mapMode = MapMode.STANDARD
                // Examples: locality Milano and sub-locality Centro give "Milano • Centro"; only
                // Centro gives "Centro", since the separator needs earlier text; neither hides the
                // overlay.
                buildString {
                    // join locality and sub-locality
                    if (it.locality.isNotNullOrEmpty()) append(it.locality)
                    if (it.subLocality.isNotNullOrEmpty()) {
                        if (isNotEmpty()) append(" \u2022 ")
                        append(it.subLocality)
                    }
                }.also { formattedAddress ->
                    if (formattedAddress.isEmpty()) {
                        binding.tvMapOverlayAddress.visibility = View.GONE
                    } else {
                        binding.tvMapOverlayAddress.visibility = View.VISIBLE
                        binding.tvMapOverlayAddress.text = formattedAddress
                    }
                }

                // Registering here is what ties the map callback to an ad that has coordinates.
                mapViewLayout?.setMapListener(this)
            } else {
                // hide ourselves
                visibility = View.GONE
            }
        }
    }

    // Reads format at call time, so change it first; then applies gestures, height, buttons and
    // the camera listener to match.
    fun resizeMap(height: Int) {
        setTouchInterceptingEnabled(isExpanded())
        setMapSectionHeight(height)
        updateButtons(isExpanded())
        val expanded = isExpanded()
        map?.setOnCameraListener(if (expanded) expandedMapClickListener else this)
    }

    // format is set first so updateMarkers takes the expanded path, fitting bounds or zooming to
    // 16 across the screen width.
    fun expand(height: Int) {
        format = 1
        updateMarkers(context.resources.displayMetrics.widthPixels, height)
        resizeMap(height)
        animateAddressOverlay(false)

        map?.let {
            MapUtils.animateValue(it, mapBottomPadding, 0, 12)
        }
    }

    /**
     * Animate the address layer related to the map.
     */
    fun animateAddressOverlay(shouldExpand: Boolean) {
        binding.tvMapOverlayAddress.animate()
                .alpha(if (shouldExpand) 1f else 0f)
                .setDuration(if (shouldExpand) 300L else 0L)
                .start()
    }

    // The switcher needs more than one map type from the provider; the navigation button needs an
    // app that resolves a geo: intent. Both are hidden when collapsed.
    fun updateButtons(shouldExpand: Boolean) {
        binding.apply {
            // change expand/collapse image
            btnExpandMap.setIconResource(if (shouldExpand) R.drawable.ic_shrink else R.drawable.ic_expand)

            // show map switcher button only if needed
            btnSwitchMap.visibility =
                if (shouldExpand && AppProvider.mapProvider().mapTypes.size > 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // show navigation intent if available
            btnOpenNavigation.visibility =
                if (shouldExpand &&
                    Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0")).resolveActivity(context.packageManager) != null
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    // Needs existing layout params, i.e. the view must already sit in a parent; reassigning them
    // requests a new layout.
    private fun setMapSectionHeight(height: Int) {
        val layoutParams = layoutParams
        layoutParams.height = height
        this.layoutParams = layoutParams
    }

    /**
     * Return true if format is set to 1.
     */
    fun isExpanded(): Boolean {
        return format == 1
    }

    // Returns early when the container's shown state already matches; isShown is also false while
    // an ancestor is hidden. Opening makes the container visible, resets its offset after layout
    // and slides the list up from 200 to 1; closing slides it down to 500 and hides the container
    // when the animation ends.
    fun animateSubAds(animate: Boolean) {
        binding.apply {
            if (subAdsContainer.isShown == animate) {
                // To avoid animating the same state transition
                return
            }
            val animatorSet = AnimatorSet()

            if (animate) {
                subAdsContainer.visibility = View.VISIBLE
                subAdsContainer.post {
                    subAdsContainer.translationY = 0f
                }
                animatorSet.play(subAdsList.createSlideAnimator(200f, 1f))
            } else {
                // Only the closing set registers this listener, so onAnimationEnd runs after
                // closing only.
                animatorSet.addListener(this@AdMapSectionView)
                animatorSet.play(subAdsList.createSlideAnimator(1f, 500f))
            }
            animatorSet.start()
        }
    }

    override fun onAnimationStart(animation: Animator) {
        // NOP
    }

    // postHide true also parks the container one list height lower after layout.
    override fun onAnimationEnd(animation: Animator) {
        // Hide the sub ads list after the closing animation has finished
        hideSubAds(true)
    }

    override fun onAnimationCancel(animation: Animator) {
        // NOP
    }

    override fun onAnimationRepeat(animation: Animator) {
        // NOP
    }

    // Hides the container at once; with postHide the offset is set after the next layout pass,
    // when the list's measured height is current.
    fun hideSubAds(postHide: Boolean) {
        binding.apply {
            if (postHide) {
                subAdsContainer.post {
                    // Update the container position after the layout is refreshed
                    val top = subAdsList.measuredHeight.toFloat()
                    subAdsContainer.translationY = top
                }
            }
            subAdsContainer.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // parent is non-null once attached; the result is what dispatchTouchEvent blocks from
        // intercepting.
        parentView = parent.findScrollingParent()
    }

    // Called from onMapLoaded with the section whose map finished loading.
    fun interface OnMapSectionLoadedListener {
        fun onMapSectionLoaded(mapSectionView: AdMapSectionView)
    }

    companion object {
        /**
         * Any format other than 1 counts as collapsed.
         */
        const val DEFAULT_STATE: Int = 0
    }

    internal val presenter: AdMapPresenter get() = adMapPresenter

    /** The map layout, which receives the host's lifecycle calls. */
    val mapLifecycle: BaseMapLayout? get() = mapViewLayout

    /** Bottom padding kept clear of the address overlay on the collapsed map. */
    val bottomPadding: Int get() = mapBottomPadding

    /** Vertical offset of the map inside the section. */
    var scrollOffset: Int = 0
        set(value) {
            field = value
            mapViewLayout?.translationY = value.toFloat()
        }

    // Changes only format and buttons; gestures, camera listener and height follow only after
    // resizeMap or resetMap.
    fun setExpanded(expanded: Boolean) {
        format = if (expanded) 1 else DEFAULT_STATE
        updateButtons(expanded)
    }

    /** Closes the sub-ads, drops the selected marker and gives the map the gestures and clicks of its format. */
    fun resetMap() {
        // No posted offset reset here, unlike the path after the closing animation.
        hideSubAds(false)
        clearSelectedMarker()
        setTouchInterceptingEnabled(isExpanded())
        map?.setOnCameraListener(if (isExpanded()) expandedMapClickListener else this)
    }

    /** Sizes the map layout and fits the markers into it again. */
    fun setMapSize(width: Int, height: Int) {
        mapViewLayout?.let { layout ->
            layout.layoutParams = layout.layoutParams.also {
                it.width = width
                it.height = height
            }
        }
        updateMarkers(width, height)
    }

    // Sets the height of the whole section, not just the map layout.
    fun setMapHeight(height: Int) = setMapSectionHeight(height)

    // true fades the overlay in over 300 ms; false hides it at once.
    fun setOverlayVisible(visible: Boolean) = animateAddressOverlay(visible)
}
