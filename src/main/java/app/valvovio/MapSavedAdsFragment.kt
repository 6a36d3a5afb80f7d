/*
 * Hosts a map in a child fragment with a ListingViewMap preview above it. onViewCreated resolves
 * map services, icons and the default camera start, wires the preview and layout listeners, adds
 * or restores the map fragment, and starts four collectors while the view is STARTED. The map
 * controller arrives later through onMapEvent, which stores it, installs marker and camera
 * listeners and then calls viewModel.init. Helper listener classes receive the fragment itself and
 * work through its internal fields, such as markers, selectedMarker and the two marker icons.
 */
package app.valvovio

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ads.domain.AdsLocalizer
import app.main.BottomNavFragment
import app.map2.CameraUpdateFactory
import app.map2.MapCallback
import app.map2.MapController
import app.map2.MapDefaults
import app.map2.MapProvider
import app.map2.MapUtils
import app.map2.RequestState
import app.map3.CameraPositionWrapper
import app.map3.GoogleMapImpl
import app.media.UiUtils
import app.util.viewModelFactory
import ad.listing.AdMapper
import app.config.MapConfigHolder
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import interactor.GetSavedMarkersUseCase
import dispatchers.DispatcherProvider
import it.mivenia.android.ad.collection.presentation.AdsListContainerFragment
import it.mivenia.android.ad.detail.presentation.AdDetailResultContract2
import ad.detail.SavedAdDetailResultOutput
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.widget.ListingViewMap
import kotlinx.coroutines.launch
import map.CameraState
import map.MapMarker
import map.MapSupplier
import lu.lorbevan.android.R
import environment.EnvironmentHelperFactory

class MapSavedAdsFragment : BottomNavFragment(R.layout.fragment_map_saved_ads), MapCallback {

    private lateinit var mapFragment: Fragment

    internal lateinit var mapSettings: CameraUpdateFactory
    /**
     * Stays 0 until onViewCreated reads the map_animation_duration integer resource.
     */
    internal var mapAnimationDuration = 0

    internal val galleryAnimationDuration = 200L

    /**
     * Looked up on every read, so it may only be used while the view exists; requireView throws
     * otherwise.
     */
    internal val listingViewMap get() = requireView().findViewById<ListingViewMap>(R.id.adView)

    /**
     * Also a fresh findViewById on each read, with the same view-exists precondition.
     */
    private val adContainerLazy: ViewGroup get() = requireView().findViewById(R.id.adViewContainer)

    internal val adContainer get() = adContainerLazy

    /**
     * Assigned only in onMapEvent; reading it before the map callback throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var map: MapController

    /**
     * Used only as the camera target when a new map fragment is created.
     */
    private lateinit var startPosition: CameraState

    /**
     * Computed once, on first read, from the action bar size; needs an attached context at that
     * moment.
     */
    internal val visibleTranslationY by lazy { UiUtils.getActionBarSize(requireContext()).toFloat() }

    /**
     * Null means nothing is selected; clearMarkers resets it.
     */
    internal var selectedMarker: MapMarker? = null

    internal lateinit var markerIcon: MapSupplier

    internal lateinit var selectedMarkerIcon: MapSupplier

    private lateinit var mapProvider: MapProvider

    internal val markers = mutableMapOf<String, MapMarker>()

    internal var defaultZoom: Float = 0f

    /**
     * The factory runs on first access to viewModel and reads mapProvider, so viewModel must not
     * be touched before onViewCreated assigns mapProvider.
     */
    val viewModel: MapSavedAdsViewModel by viewModels {
        viewModelFactory(this) {
            val context = requireContext()
            val repository = EnvironmentHelperFactory.create(context)
            val gson = AppProvider.gson()
            val getSavedMarkers = GetSavedMarkersUseCase(
                repository,
                { detail: AdDetail -> with(AdMapper) { detail.toAdWithStatus(gson) } },
                DispatcherProvider()
            )
            MapSavedAdsViewModel(getSavedMarkers, AdsLocalizer(repository), mapProvider)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        // Assigned first, since the view model factory and the map fragment setup below both
        // depend on it.
        mapProvider = AppProvider.mapProvider()
        mapSettings = AppProvider.cameraUpdateFactory()
        AppProvider.cameraPositionFactory()
        // The config value is read as an array: index 0 is passed as latitude, index 1 as
        // longitude.
        val defaultLocation = MapConfigHolder.config.defaultMapCenter()
        startPosition = CameraPositionWrapper(
            CameraPosition(
                LatLng(defaultLocation[0], defaultLocation[1]),
                MapDefaults.tileSize, 0f, 0f
            )
        )
        mapAnimationDuration = resources.getInteger(R.integer.map_animation_duration)
        markerIcon = mapProvider.createMapOptions(context)
        selectedMarkerIcon = mapProvider.createMap(requireContext(), R.drawable.ic_map_pin_selected_vd)

        // Runs only when the parent is an AdsListContainerFragment; any other parent skips this
        // block.
        with(parentFragment as? AdsListContainerFragment) {
            if (this != null) {
                binding.actionButtons.visibility = View.VISIBLE
                resetButtons()
            }
        }

        // The preview shows its button container, hides the blacklist view, and routes clicks and
        // saves to listeners holding this fragment.
        with(listingViewMap) {
            views.adDetail.btnContainer.visibility = View.VISIBLE
            views.adDetail.blacklistView.visibility = View.GONE
            setOnListingViewClickListener(AdPreviewClickListener(this@MapSavedAdsFragment))
            setOnSaveClickListener(SaveClickListener(this@MapSavedAdsFragment))
        }

        adContainer.viewTreeObserver.addOnGlobalLayoutListener(AdContainerLayoutListener(this))

        //Add mapFragment
        if (savedInstanceState == null) {
            // On first creation only, a new map fragment is built with the default start position
            // as its camera target and added under MAP_FRAGMENT.
            val cameraRequestState = RequestState().apply { target = startPosition }
            mapFragment = mapProvider.createMarkerManager(cameraRequestState)
            childFragmentManager.commit {
                add(R.id.map_container, mapFragment, MAP_FRAGMENT)
            }
        } else {
            // After recreation the child fragment manager has restored the map fragment, so it is
            // found by tag; !! throws if it is absent.
            mapFragment = childFragmentManager.findFragmentByTag(MAP_FRAGMENT)!!
        }
        // Runs on both paths, so a restored map fragment is also tied to this MapCallback.
        mapProvider.attachMap(mapFragment, this)

        // Collectors follow the view lifecycle: cancelled below STARTED and relaunched on return,
        // each in its own coroutine so one suspending collector cannot block the others.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectSavedAds() }
                launch { collectSelectedAd() }
                launch { collectClusters() }
                launch { collectRouteDestination() }
            }
        }
    }

    /**
     * The controller is stored before viewModel.init runs, so map is already set when init is
     * called.
     */
    override fun onMapEvent(googleMap: MapController) {
        map = googleMap
        // The safe call skips this when the controller exposes no zoom controls.
        googleMap.zoomControls?.disableZoomControls()
        googleMap.setOnInterceptListener(MarkerInterceptListener(this))
        googleMap.setOnCameraListener(MapClickListener(this))
        MapUtils.applyMapStyle(googleMap, requireContext(), false)
        viewModel.init()
    }

    companion object {
        private const val MAP_FRAGMENT = "map_fragment"
    }

    /**
     * Registered as a property initializer, during construction, because the Activity Result API
     * requires registration before the fragment is created.
     */
    internal val activityResultLauncher =
        registerForActivityResult(AdDetailResultContract2(), this::onAdDetailResultLauncher)

    /** An ad that came back from its detail without the saved flag (4) leaves the map. */
    private fun onAdDetailResultLauncher(output: SavedAdDetailResultOutput?) {
        // A null output or null adId ends here without changes.
        val adId = output?.adId ?: return
        // Example: status 5 has bit 4 set, so the marker stays; status 2 has it clear, so
        // removeMarker runs; -1 never removes.
        if (output.adStatus != -1 && output.adStatus and 4 == 0) viewModel.removeMarker(adId)
    }

    /**
     * Every stored marker gets markerIcon back and the selection is forgotten; the markers map
     * itself is not emptied.
     */
    internal fun clearMarkers() {
        markers.values.forEach { it.setInfoWindowAdapter(markerIcon) }
        selectedMarker = null
    }

}
