/*
 * Shows a city's zone polygons on a map, driven by a presenter built in onViewCreated from the
 * fragment arguments and a shared polygon repository. onViewCreated also adds a child map fragment
 * and attaches this fragment as its callback. onMapEvent then stores the controller, styles it and
 * starts the presenter. The presenter gets this fragment as its view, and the ZonePolygonsView
 * methods here draw, restyle, clear and fit polygons and toggle the spinner. Drawing goes through
 * buildPolygons, which needs mapProvider and map to be set, so it works only after onMapEvent.
 */
package app.zone.polygons

import android.content.Context
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.core2.DialogUtils
import app.map.model.MultiPolygonModel
import app.map2.MapCallback
import app.map2.MapController
import app.map2.MapProvider
import app.map2.OverlayOptions
import app.map2.RequestState
import app.map2.MapUtils
import app.map3.CameraUpdateWrapper
import app.map3.GoogleMapImpl
import app.polygons.PolygonsRepository
import app.providers.ServiceFactory
import app.search.locality.GetSuggestionUseCase
import app.search.locality.LocalitySuggestionCheckUseCase
import app.ui.ext.lazyContextResource
import app.ui.ext.lazyContextResourceAlt
import app.ui.ext.lazyDimension
import app.ui.ext.lazyDimensionPixelSize
import app.ui.ext.lazyStringResource
import app.ui.snackbar.LocalitySnackbar
import com.google.android.gms.maps.CameraUpdateFactory as CameraUpdates
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.internal.c_2
import geo.locality.LocalityZoneController
import geo.zone.GetTownPolygonsUseCase
import geo.zone.GetTownZonesUseCase
import it.mivenia.android.core.databinding.FragmentZonePolygonsBinding
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import app.locality.selection2.LocalityListener as OnZoneChangedListener
import it.mivenia.android.geo.zone.domain.model.Microzone
import it.mivenia.android.geo.zone.domain.model.Zone
import it.mivenia.android.mobileservices.maps.model.LatLng
import logging.Log2
import lu.lorbevan.android.R
import map.MapProjection
import map.MapShape
import search5.GetRecentCitySearchesUseCase

class ZonePolygonsFragment :
    Fragment(R.layout.fragment_zone_polygons),
    ZonePolygonsView,
    MapCallback,
    MapController.OnMapClickListener,
    MapController.OnMapLoadedListener {

    /**
     * Typed as the interface but assigned a ZonePolygonPresenter in onViewCreated; any use before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ZonePolygonsPresenter
    /**
     * The lambda binds the layout from requireView(), which throws when the view does not exist,
     * so showSnackbar checks view before touching binding.
     */
    private val binding by c_2.f0(
        this,
        { fragment: Fragment -> FragmentZonePolygonsBinding.bind(fragment.requireView()) },
        { }
    )
    /**
     * Null until onMapEvent; the map?. calls below do nothing before then, while buildPolygons
     * dereferences it with !! and throws.
     */
    private var map: MapController? = null
    internal var isMapReady = false
    /**
     * Not reassigned in this class, so the map's top padding stays 0.
     */
    private var paddingTop = 0
    /**
     * Last bottom padding in pixels; onMapEvent animates from 0 to it, so a value set before the
     * map is ready is still applied.
     */
    private var paddingBottom = 0
    /**
     * Pixel margin kept between the fitted bounds and the map edge in fitBounds.
     */
    private val margin by lazyDimensionPixelSize(R.dimen.dimen16)
    private val polygonStrokeWidth by lazyDimension(R.dimen.map_polygon_stroke_width)
    private val micropolygonStrokeWidth by lazyDimension(R.dimen.map_micropolygon_stroke_width)
    private val accentColor by lazyContextResource(R.attr.colorPrimary)
    private val fillColor by lazyContextResourceAlt(R.color.interactive_10)
    private val strokeColor by lazyContextResource(R.attr.colorBorderInteractive)
    private val selectedFillColor by lazyContextResourceAlt(R.color.interactive_40)
    /**
     * Resolves the same attribute as strokeColor, so a selected polygon differs from an unselected
     * one only by its fill (interactive_40 against interactive_10).
     */
    private val selectedStrokeColor by lazyContextResource(R.attr.colorBorderInteractive)
    private val titleText by lazyStringResource(R.string._attenzione)
    private val messageText by lazyStringResource(R.string._verifica_la_tua_connessione_internet_e_riprova)
    private val okText by lazyStringResource(android.R.string.ok)
    /**
     * Bounds of the last showFittedPolygons draw, stored even when animate is false.
     */
    internal var fittedBounds: MapProjection? = null
    /**
     * Set in onAttach and possibly null; it is passed to the presenter, and onMapEvent clears its
     * selection.
     */
    private var zoneChangeListener: OnZoneChangedListener? = null
    /**
     * Set in onViewCreated; buildPolygons reads its mapSettings builder to collect bounds.
     */
    lateinit var mapProvider: MapProvider

    override fun refresh() {
        presenter.refresh()
    }

    /**
     * Logs the message, or the throwable's text when the message is null, then shows a dialog that
     * cannot be cancelled and whose only button retries through presenter.refresh().
     */
    override fun showError(e: Throwable) {
        Log2.e("ZonePolygonsFragment", e.message ?: e.toString())
        val dialog = DialogUtils.createDialogBuilder(requireContext())
        dialog.builder.setTitle(titleText)
        dialog.setMessage(messageText)
        dialog.setCancelable(false)
        dialog.builder.setPositiveButton(okText) { _, _ -> presenter.refresh() }
        dialog.showDialog()
    }

    /**
     * The refresh layout is disabled in onViewCreated, so the spinner moves only through these two
     * calls.
     */
    override fun hideProgress() {
        binding.refreshLayout.isRefreshing = false
    }

    override fun showProgress() {
        binding.refreshLayout.isRefreshing = true
    }

    /**
     * Shows a snackbar only when the microzone becomes enabled and has a non-empty name;
     * deselection shows nothing.
     */
    override fun onMicrozoneSelected(microzone: Microzone, enabled: Boolean) {
        if (enabled && !microzone.nome.isNullOrEmpty()) {
            showSnackbar(microzone.nome!!)
        }
    }

    override fun onZoneSelected(zone: Zone, enabled: Boolean) {
        if (enabled) {
            showSnackbar(zone.nome)
        }
    }

    /**
     * Sets map type 1 in place of the type 0 chosen in onMapEvent.
     */
    override fun switchToMicrozones() {
        map?.setMapType(1)
    }

    override fun clearPolygons() {
        map?.clear()
    }

    /**
     * Uses STYLE_NORMAL: micropolygon stroke width, and unselected shapes visible only when
     * includeBounds is true.
     */
    override fun showPolygons(
        polygons: List<MultiPolygonModel>,
        polygonsSelection: SparseBooleanArray,
        includeBounds: Boolean,
    ) {
        buildPolygons(polygons, polygonsSelection, includeBounds, STYLE_NORMAL)
    }

    /**
     * Always makes the shape visible, whatever its earlier visibility.
     */
    override fun stylePolygonSelected(polygon: MapShape) {
        polygon.setFillColor(selectedFillColor)
        polygon.setStrokeColor(selectedStrokeColor)
        polygon.setVisible(true)
    }

    /**
     * Visibility is left to the caller, so an unselected shape can be hidden.
     */
    override fun stylePolygon(polygon: MapShape, visible: Boolean) {
        polygon.setFillColor(fillColor)
        polygon.setStrokeColor(strokeColor)
        polygon.setVisible(visible)
    }

    /**
     * Stores the controller before presenter.start(), since buildPolygons needs map to be
     * non-null.
     */
    override fun onMapEvent(googleMap: MapController) {
        map = googleMap
        applyPaddingTop()
        // Animates the bottom padding from 0 to any value stored by setBottomPadding before the
        // map arrived.
        MapUtils.animateValue(map, 0, paddingBottom, 8)
        presenter.start()
        map?.let {
            it.setMapType(0)
            // zoomControls must be non-null here or this throws.
            with(it.zoomControls!!) {
                zoomIn()
                showZoomControls()
                setScrollGesturesEnabled(false)
            }
            // Registers this fragment for map events; onMapLoaded depends on the second
            // registration.
            it.setOnCameraListener(this)
            it.setOnMapLoadedListener(this)
            MapUtils.applyMapStyle(it, requireContext(), false)
        }
        // Any selection held by the listener is reset each time a map arrives.
        zoneChangeListener?.clearSelection()
    }

    /**
     * Reports the zoom only once the map has loaded, reading it from the camera center.
     */
    override fun onMapLoaded() {
        map?.let {
            presenter.setZoom(it.center.zoom)
        }
    }

    /**
     * A null point throws here instead of reaching the presenter.
     */
    override fun onMapClick2(geoPoint: LatLng?) {
        presenter.onMapClick(geoPoint!!)
    }

    /**
     * The parent fragment takes precedence over the host context; if neither implements the
     * listener, it stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is OnZoneChangedListener) {
            zoneChangeListener = parentFragment as OnZoneChangedListener
        } else if (context is OnZoneChangedListener) {
            zoneChangeListener = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observation stops when the fragment's view is destroyed.
        presenter.stopObserving()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // location_args is required, since city!! below throws when it is missing;
        // is_new_search_args defaults to true and the other flags to false.
        val city = arguments?.getParcelable<Location>("location_args")
        val suggestion = arguments?.getParcelable<LocalitySearchSuggestion>("city_suggestion")
        val isNewSearch = arguments?.getBoolean("is_new_search_args", true) ?: true
        val isFromEditSearch = arguments?.getBoolean("is_from_edit_search", false) ?: false
        val isFromSearchInput = arguments?.getBoolean("is_from_search_input", false) ?: false

        // The presenter gets this fragment as its view, a map controller built from the argument
        // flags with levelOfDetails 20, the optional suggestion and listener, and a
        // LocalityZoneController wired to the city id.
        presenter = ZonePolygonPresenter(
            this,
            city!!,
            ServiceFactory.createMapController(
                requireContext(),
                isNewSearch,
                isFromGeo = false,
                isFromEditSearch,
                isFromFavorite = false,
                isFromSearchInput,
                levelOfDetails = 20
            ),
            suggestion,
            zoneChangeListener,
            LocalityZoneController(
                ServiceFactory.provideZoneFilter(requireContext()),
                LocalitySuggestionCheckUseCase(ServiceFactory.provideAdListingsStore(requireContext().applicationContext)),
                GetTownPolygonsUseCase(
                    run {
                        // Shared repository, created on first use
                        if (PolygonsRepository.instance == null) {
                            // The first of the three blocks creates the PolygonsRepository
                            // singleton, and the later two find it set, so all three use cases
                            // share one repository.
                            PolygonsRepository.instance = PolygonsRepository(requireContext())
                        }
                        PolygonsRepository.instance!!
                    },
                    city.id
                ),
                GetTownZonesUseCase(
                    run {
                        if (PolygonsRepository.instance == null) {
                            PolygonsRepository.instance = PolygonsRepository(requireContext())
                        }
                        PolygonsRepository.instance!!
                    },
                    city.id
                ),
                GetRecentCitySearchesUseCase(
                    run {
                        if (PolygonsRepository.instance == null) {
                            PolygonsRepository.instance = PolygonsRepository(requireContext())
                        }
                        PolygonsRepository.instance!!
                    },
                    city.id
                ),
                GetSuggestionUseCase(ServiceFactory.provideAdListingsStore(requireContext().applicationContext), city)
            )
        )
        // Pull-to-refresh is turned off, so the layout serves only as a progress spinner tinted
        // with colorPrimary.
        binding.refreshLayout.apply {
            isEnabled = false
            setColorSchemeColors(accentColor)
        }
        mapProvider = AppProvider.mapProvider()
        // The map fragment is added as a child, then attachMap registers this fragment as the
        // callback that later receives onMapEvent.
        val mapFragment = mapProvider.createMarkerManager(RequestState())
        childFragmentManager.commit {
            add(R.id.zone_map_fragment, mapFragment)
        }
        mapProvider.attachMap(mapFragment, this)
        // Returning false leaves every touch unconsumed, so the wrapper's normal touch handling
        // still runs.
        binding.touchWrapper.setOnTouchListener { _, _ ->
            false
        }
    }

    /**
     * Applies both stored paddings at once; onMapEvent calls it before the bottom padding
     * animation starts.
     */
    private fun applyPaddingTop() {
        map?.setPadding(0, paddingTop, 0, paddingBottom)
    }

    /**
     * Animates from the old padding to the new one, then stores it; toInt truncates, so 48.9f
     * becomes 48.
     */
    fun setBottomPadding(padding: Float) {
        MapUtils.animateValue(map, paddingBottom, padding.toInt(), 12)
        paddingBottom = padding.toInt()
    }

    /**
     * Draws each polygon of every multipolygon as its own shape through map!!, so it throws before
     * onMapEvent. Selection is looked up by the multipolygon id as Int, and SparseBooleanArray.get
     * returns false for absent ids. Each shape is tagged with that id and passed to
     * presenter.onPolygonDrawn for STYLE_NORMAL or to presenter.showSearchResults for STYLE_FIT.
     * Example: ids 5 and 7 with selection {5=true}, STYLE_NORMAL, includeBounds false. Shape 5
     * gets the selected colors and stays visible, and shape 7 gets the default colors and is
     * hidden, yet both widen the returned bounds.
     */
    private fun buildPolygons(
        polygons: List<MultiPolygonModel>,
        polygonsSelection: SparseBooleanArray,
        includeBounds: Boolean,
        style: Int,
    ): MapProjection {
        // One builder is shared across all polygons, so the result spans every point drawn, hidden
        // shapes included.
        val bounds = mapProvider.mapSettings
        polygons.forEach { multiPolygon ->
            val isSelected = polygonsSelection.get(multiPolygon.id.toInt())
            multiPolygon.polygons.forEach { polygon ->
                val polygonOptions = OverlayOptions().apply {
                    if (isSelected) {
                        strokeColor = selectedStrokeColor
                        fillColor = selectedFillColor
                    } else {
                        strokeColor = this@ZonePolygonsFragment.strokeColor
                        fillColor = this@ZonePolygonsFragment.fillColor
                    }
                    // STYLE_NORMAL takes micropolygonStrokeWidth; any other style takes
                    // polygonStrokeWidth.
                    if (style == STYLE_NORMAL) {
                        strokeWidth = micropolygonStrokeWidth
                    } else {
                        strokeWidth = polygonStrokeWidth
                    }
                }
                polygon.coordinates.forEach { geoPoint ->
                    bounds.include(geoPoint)
                    polygonOptions.points.add(geoPoint)
                }
                // A null holes list is treated as no holes.
                polygon.holes?.forEach { hole ->
                    polygonOptions.holes.add(hole)
                }
                val polygonShape = map!!.addPolyline(polygonOptions)
                polygonShape.setTag(multiPolygon.id.toInt())
                // Only unselected normal-style shapes are changed here; the others keep whatever
                // visibility addPolyline gave them.
                if (style == STYLE_NORMAL && !isSelected) {
                    polygonShape.setVisible(includeBounds)
                }
                when (style) {
                    STYLE_NORMAL -> presenter.onPolygonDrawn(polygonShape)
                    STYLE_FIT -> presenter.showSearchResults(polygonShape)
                }
            }
        }
        return bounds.build()
    }

    /**
     * Initializes the Maps SDK before CameraUpdateFactory is used. The corners become a
     * LatLngBounds padded by margin pixels. presenter.onCameraAnimated runs right after
     * animateCamera is called, and with no map neither call happens.
     */
    internal fun fitBounds(bounds: MapProjection) {
        com.google.android.gms.maps.MapsInitializer.initialize(requireContext())
        map?.let {
            val cameraUpdate = CameraUpdates.newLatLngBounds(
                LatLngBounds(
                    x0_2.Q(bounds.southWest),
                    x0_2.Q(bounds.northEast)
                ),
                margin
            )
            it.animateCamera(CameraUpdateWrapper(cameraUpdate))
            presenter.onCameraAnimated()
        }
    }

    /**
     * Always includes bounds and uses STYLE_FIT, so no shape is hidden and each one reaches
     * showSearchResults; the camera is fitted only when animate is true.
     */
    override fun showFittedPolygons(
        polygons: List<MultiPolygonModel>,
        polygonsSelection: SparseBooleanArray,
        animate: Boolean,
    ) {
        fittedBounds = buildPolygons(
            polygons,
            polygonsSelection,
            includeBounds = true,
            style = STYLE_FIT
        )
        if (animate) {
            fitBounds(fittedBounds ?: return)
        }
    }

    /**
     * Returns early without a view, because binding resolves through requireView(); the snackbar
     * view's rotation is reset to 0.
     */
    private fun showSnackbar(address: String) {
        if (view == null) return
        LocalitySnackbar.Factory.make(binding.container, address, null).apply {
            view.rotation = 0f
            show()
        }
    }

    companion object {

        // Polygon drawing styles: zone polygons and fitted search polygons
        private const val STYLE_NORMAL = 0
        private const val STYLE_FIT = 1
    }
}
