/*
 * Abstract map fragment with an address search bar that implements the MapDrawUi view calls and
 * forwards lifecycle, permission, location-settings, fix and search events to a MapDrawPresenter.
 * Subclasses supply the views through abstract members, and the setup helpers wire the suggestion
 * adapter, search view and refresh spinner. presenter is never assigned here and must be set
 * before onStart. onViewCreated reads arguments into camera and search fields before initViews,
 * and each onStart builds a new settings checker and location provider and re-issues a pending fix
 * request. startLocationUpdates asks for a fix, which the single-shot callback passes to the
 * presenter and keeps as lastLocation.
 */
package app.mapdraw.presenter

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import analytics.braze.SearchUtils
import app.analytics2.AnalyticsManager
import app.callback.ActionDispatcher
import animation.listeners.ClickDispatcher
import app.core2.DialogUtils
import app.core2.PermissionUtils
import app.core2.applyStatusBarStyle
import app.map2.GeoBoundsMapper
import app.map2.MapController
import app.map2.MapDefaults
import app.map2.OverlayOptions
import app.map3.DefaultGeoBoundsMapper
import app.media.UiUtils
import app.notify.PendingIntentProvider
import app.search.events.AddressClickedEvent
import app.ui.clicks.ClickHandler
import app.ui.ext.lazyContextResource
import app.ui.ext.lazyContextResourceAlt
import buttonicon.ButtonIconState
import consumers.SingleEmitterHandler
import feedback2.RegistrationUiState
import listeners.FragmentActionCallback
import location2.LocationProvider
import location2.LocationRequestConfig
import location2.LocationServiceFactory
import location2.LocationSettingsChecker
import location2.LocationSettingsRequest
import locationservices.LocationSettingsResult
import location2.LocationSupplier
import locationupdates.LocationUpdatesCallback
import logging.Log2
import lu.lorbevan.android.R
import map.LatLngZoom
import reactive.ResultObserver
import search.address2.AddressSuggestionAdapter
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.widget.ToolbarSearchView
import java.util.concurrent.atomic.AtomicBoolean
import it.mivenia.android.geo.locality.domain.model.Location as MiveniaLocation

abstract class BaseMapDrawFragment(layoutId: Int) : Fragment(layoutId),
    MapDrawUi,
    LocationAware,
    MapController.OnCameraStartListener {
    /**
     * Used as the fill colour in createPolylineOptions, while interactiveColor below is its stroke
     * colour.
     */
    private val borderColor: Int by lazyContextResource(R.attr.colorBorderInteractive)
    private val interactiveColor: Int by lazyContextResourceAlt(R.color.interactive_30)
    /**
     * Set false in onViewCreated and true in onDestroyView, so it follows the view's life rather
     * than the fragment's; being atomic, a read from another thread sees the latest write.
     */
    internal val isDestroyed = AtomicBoolean(false)
    /**
     * Id of the ButtonIconState last applied to iconButton; the initial -1 matches no MarkerStyles
     * id (1 or 2), so the first updateButtonIcon call always tints.
     */
    internal var iconTint: Int = -1
    internal var isNewSearch: Boolean = true
    internal val tracker: AnalyticsManager = AnalyticsManager
    /**
     * Overwritten with the zoom of camera_position_args when that argument is present.
     */
    protected var cameraZoom: Float = MapDefaults.tileSize
    /**
     * Index 0 of the configured default map center is the latitude and index 1 the longitude;
     * camera_position_args replaces this in onViewCreated.
     */
    protected var cameraTarget: LatLng = LatLng(
        AppProvider.appConfig().defaultMapCenter()[0].toDouble(),
        AppProvider.appConfig().defaultMapCenter()[1].toDouble()
    )

    /**
     * Registered while the fragment is constructed, since activity-result launchers must be
     * registered before the fragment is created; results of the resolution started by
     * startLocationResolution go to ActionDispatcher with code 17.
     */
    private val resolutionLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        ActionDispatcher(this, 17)::onActivityResult
    )

    /**
     * One request reused for both the settings check and startLocationUpdates, asking for updates
     * every 5000 ms; the callback removes itself after its first result.
     */
    private val locationRequest: LocationRequestConfig =
        LocationRequestConfig().apply {
            priority = 100
            intervalMillis = 5000L
        }

    /**
     * Built once from the single locationRequest and checked by observeLocationSettings each time
     * that runs.
     */
    private val locationSettingsRequest
            : LocationSettingsRequest =
        LocationSettingsRequest.Builder()
            .requests
            .apply {
                add(locationRequest)
            }
            .let { LocationSettingsRequest(it, true) }

    // Single-shot callback: reports the first fix and then unregisters itself
    private val locationResultCallback: LocationUpdatesCallback = object : LocationUpdatesCallback() {
        // Runs on the main looper, as requested in startLocationUpdates, so the presenter is
        // called on the UI thread.
        override fun onLocationResult(locationResult: LocationSupplier) {
            val location = locationResult.location
            if (location != null) {
                presenter.onLocationChanged(LatLng(location.latitude, location.longitude))
            }
            // Assigned even when the fix is null: that clears an earlier fix, so the getter falls
            // back to the provider's last known location.
            lastLocation = location
            // Removing itself here keeps each startLocationUpdates call to one handled result, and
            // clearing the flag stops onStart from asking again.
            locationUpdates?.removeLocationUpdates(locationResultCallback)
            locationRequestPending = false
        }
    }

    // Set while a requested fix has not arrived, so a restart can ask the new provider for it.
    private var locationRequestPending = false

    // Until a fix of the updates arrives, the location source's last known location.
    final override var lastLocation: Location? = null
        get() = field ?: locationUpdates?.getLastLocation()
    /**
     * Assigned only by setupAddressAdapter; calling showAddressSuggestions before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var addressAdapter: AddressSuggestionAdapter
    /**
     * Never assigned in this class; it must be set before onStart, the first callback here that
     * reads it, or the access throws.
     */
    lateinit var presenter: MapDrawPresenter
    protected lateinit var mapSettings: GeoBoundsMapper
    /**
     * Assigned in onViewCreated, which runs before onStart builds the checker and provider from
     * it.
     */
    protected lateinit var locationServices: LocationServiceFactory
    protected var isFromEditSearch: Boolean = false
    protected var isFromSearchBar: Boolean = false
    protected var initialLocation: MiveniaLocation? = null
    /**
     * Rebuilt on every onStart; it is null before the first one, and observeLocationSettings does
     * nothing while it is null.
     */
    protected var settingsChecker: LocationSettingsChecker? = null
    /**
     * Null until the first onStart and replaced on each later one; startLocationUpdates requests
     * nothing while it is null.
     */
    protected var locationUpdates: LocationProvider? = null
    /**
     * True only when camera_position_args supplied cameraTarget and cameraZoom.
     */
    internal var hasCameraPosition: Boolean = false

    protected abstract val iconButton: MaterialButton
    protected abstract val searchAddress: String
    protected abstract val mapController: MapController
    protected abstract val mapFragment: Fragment
    protected abstract val refreshOffset: Int
    protected abstract val swipeRefreshLayout: SwipeRefreshLayout
    internal abstract val searchView: ToolbarSearchView
    protected abstract fun initViews()

    final override fun getCameraCenter(): LatLng {
        return mapController.center.position
    }

    final override fun trackEvent() {
        tracker.track(AddressClickedEvent)
    }

    /**
     * The flag mirrors the map layer so isMyLocationEnabled answers without asking the map; when
     * zoomControls is null, only the layer and the flag change.
     */
    final override fun disableCameraControls() {
        mapController.setMyLocationEnabled(false)
        myLocationEnabled = false
        mapController.zoomControls?.setScrollGesturesEnabled(false)
    }

    final override fun showError(e: Throwable) {
    }

    /**
     * Last value this class passed to setMyLocationEnabled; false until enableMyLocation runs.
     */
    private var myLocationEnabled: Boolean = false

    final override fun enableMyLocation() {
        mapController.setMyLocationEnabled(true)
        myLocationEnabled = true
    }

    final override fun isMyLocationEnabled(): Boolean = myLocationEnabled

    final override fun showLocationUnavailable() {
        Toast.makeText(requireContext(), R.string._non_siamo_riusciti_a_trovare_la_tua_posizione, Toast.LENGTH_SHORT).show()
    }

    final override fun isDestroyed(): Boolean {
        return isDestroyed.get()
    }

    /**
     * Compares ids, not colours: with iconTint 1, passing HIGH_CONTRAST_MARKER (id 2) re-tints and
     * stores 2, and a second call with id 2 changes nothing.
     */
    final override fun updateButtonIcon(buttonIcon: ButtonIconState) {
        val tint = buttonIcon.id
        if (iconTint != tint) {
            val button = iconButton
            button.iconTint = UiUtils.colorStateListOf(
                UiUtils.resolveThemeAttr(
                    requireContext(),
                    buttonIcon.colorAttr
                )
            )
            iconTint = tint
        }
    }

    final override fun hideProgress() {
        swipeRefreshLayout.isRefreshing = false
    }

    final override fun showProgress() {
        swipeRefreshLayout.isRefreshing = true
    }

    /**
     * Toggles the map toolbar plus rotate and tilt gestures, then the map fragment view's enabled,
     * click and focus flags; zoom and scroll gestures stay as they are, and a null view or null
     * zoomControls is skipped.
     */
    final override fun setScreenEnabled(value: Boolean) {
        mapController.zoomControls?.apply {
            setMapToolbarEnabled(value)
            setRotateGesturesEnabled(value)
            setTiltGesturesEnabled(value)
        }
        mapFragment.view?.apply {
            isEnabled = value
            isClickable = value
            isFocusable = value
            isFocusableInTouchMode = value
        }
    }

    final override fun clearSearchFocus() {
        searchView.clearFocus()
    }

    /**
     * Launches the IntentSender of the provided PendingIntent through resolutionLauncher; a
     * SendIntentException is only logged, so the presenter is not told in that case.
     */
    final override fun startLocationResolution(resolvableApiException: PendingIntentProvider) {
        try {
            resolutionLauncher.launch(
                IntentSenderRequest.Builder(
                    resolvableApiException.pendingIntent.intentSender
                ).build(), null
            )
        } catch (e: IntentSender.SendIntentException) {
            Log2.logErrorWithCause(
                "BaseMapDrawFragment",
                "PendingIntent unable to execute request",
                e
            )
        }
    }

    // Without a known location the camera counts as nearby
    final override fun getLocationNearby(): Boolean {
        // The copy keeps the fix's other fields and only the coordinates become the camera center,
        // so distanceTo gives metres between fix and camera: 150 m returns true, 250 m false.
        val last = lastLocation
        if (last != null) {
            val cameraLocation = Location(last)
            cameraLocation.latitude = mapController.center.position.latitude
            cameraLocation.longitude = mapController.center.position.longitude
            return last.distanceTo(cameraLocation) <= 200.0f
        }
        return true
    }

    /**
     * Replaces rather than appends: items are cleared first, the header shows searchAddress only
     * when useSearchAddress is true, and the whole list is redrawn.
     */
    final override fun showAddressSuggestions(
        addressList: List<String>,
        useSearchAddress: Boolean,
        showHistory: Boolean
    ) {
        addressAdapter.apply {
            clearItems()
            header = if (useSearchAddress) searchAddress else null
            items.addAll(addressList)
            this.showHistory = showHistory
            notifyDataSetChanged()
        }
    }

    /**
     * Checks context first because requireContext throws when the fragment is detached; a detached
     * fragment returns false.
     */
    final override fun hasLocationPermission(): Boolean {
        return if (context != null) {
            PermissionUtils.hasLocationPermission(requireContext())
        } else {
            false
        }
    }

    /**
     * Without an activity nothing happens. A false showRationale goes straight to the system
     * request; a true one either requests again or, when the system will not show a rationale,
     * opens a dialog leading to the app's settings. Requests use code 2000, which
     * onRequestPermissionsResult matches.
     */
    final override fun requestLocationPermission(showRationale: Boolean) {
        val activity = activity
        if (activity != null) {
            if (showRationale) {
                // Asking again is still possible; otherwise only the app settings can grant it
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    requestPermissions(
                        arrayOf<String>(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ), 2000
                    )
                } else {

                    val builder = DialogUtils.createDialogBuilder(activity)
                    builder.setTitle(
                        getString(
                            R.string._per_consentire_ad__s_di_accedere_alla_tua_posizione,
                            AppProvider.appConfig().appName()
                        )
                    )
                    // Cancel sits on the positive button, handled by RegistrationUiState(1); the
                    // settings action sits on the negative button.
                    builder.setPositiveButton(
                        android.R.string.cancel,
                        RegistrationUiState(1)
                    )
                    builder.setNegativeButton(R.string._impostazioni) { _, _ ->
                        try {
                            val context = requireContext()
                            // Targets this app's details screen through its package URI; if no
                            // activity can open it, the ActivityNotFoundException is only logged.
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.setData(Uri.fromParts("package", context.packageName, null))
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Log2.logErrorWithCause("BaseMapDrawFragment", "Cannot open app's settings activity", e)
                        }
                    }
                    builder.showDialog()
                }
            } else {
                requestPermissions(
                    arrayOf<String>(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), 2000
                )
            }
        }
    }

    /**
     * Final and constant, so LocationAware.isEnabled is false for every subclass.
     */
    final override fun isEnabled(): Boolean {
        return false
    }

    final override fun onStart2() {
        presenter.onBoundsChanged()
    }

    /**
     * Styles a polyline overlay with width 6, fill from borderColor, stroke from interactiveColor
     * and zIndex 1000; the given points are appended in order to the options' own list.
     */
    fun createPolylineOptions(points: List<LatLng>): OverlayOptions {
        return OverlayOptions().apply {
            strokeWidth = 6f
            fillColor = borderColor
            strokeColor = interactiveColor
            zIndex = 1000f
            points.toCollection(this.points)
        }
    }

    /**
     * Applies the status bar style with (true, true) on create; onDestroyView applies (false,
     * true).
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        if (activity != null) {
            activity.applyStatusBarStyle(true, true)
        }
    }

    /**
     * Unregistering and clearing the pending flag first keeps a late fix from reaching the
     * presenter after onDetach; isDestroyed is then set so isDestroyed() reports true.
     */
    override fun onDestroyView() {
        locationUpdates?.removeLocationUpdates(locationResultCallback)
        locationRequestPending = false
        presenter.onDetach()
        isDestroyed.set(true)
        val activity = activity
        if (activity != null) {
            activity.applyStatusBarStyle(false, true)
        }
        super.onDestroyView()
    }

    /**
     * Only code 2000 from requestLocationPermission is handled, and presenter.onLocationEnabled
     * runs whatever the user chose, since grantResults are not read here.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2000) {
            presenter.onLocationEnabled()
        }
    }

    final override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
    }

    /**
     * Order matters: the callback is removed from the old provider before that provider is
     * replaced, so it is not left registered with two providers. A fix that is still pending is
     * then re-requested from the new provider before the presenter receives onViewStarted and
     * onStart.
     */
    final override fun onStart() {
        super.onStart()
        settingsChecker = locationServices.createSettingsChecker(requireContext())
        locationUpdates?.removeLocationUpdates(locationResultCallback)
        locationUpdates = locationServices.createLocationProviderForActivity(requireActivity())
        if (locationRequestPending) startLocationUpdates()
        presenter.onViewStarted()
        presenter.onStart()
    }

    /**
     * Location updates are not removed here; they stop after the first fix or in onDestroyView.
     */
    override fun onStop() {
        super.onStop()
        presenter.stopObserving()
    }

    /**
     * isDestroyed is reset because a fragment can get a new view after onDestroyView. Arguments
     * are read before initViews, so subclasses see them there.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isDestroyed.set(false)
        // Missing arguments or keys give the defaults: true for is_new_search_args, false for the
        // two origin flags, and no initial location or camera change.
        isNewSearch = arguments?.getBoolean("is_new_search_args", true) ?: true
        initialLocation = arguments?.getParcelable<MiveniaLocation>("location_args")
        isFromEditSearch = arguments?.getBoolean("is_from_edit_search", false) ?: false
        isFromSearchBar = arguments?.getBoolean("is_from_searchbar", false) ?: false
        val cameraPosition = arguments?.getParcelable<LatLngZoom>("camera_position_args")
        if (cameraPosition != null) {
            hasCameraPosition = true
            cameraTarget = cameraPosition.latLng
            cameraZoom = cameraPosition.zoom
        }
        locationServices = AppProvider.mobileServices().tracker
        AppProvider.mobileServices().mapHost()
        mapSettings = DefaultGeoBoundsMapper
        initViews()
    }

    /**
     * Only logs; the presenter is not told.
     */
    final override fun onLocationPermissionDenied() {
        Log2.logMessage("BaseMapDrawFragment", "ACCESS_FINE_LOCATION wasn't granted by the user")
    }

    /**
     * True when either the GPS or the network provider is enabled; a provider that throws
     * IllegalArgumentException counts as off, and a null context gives false. Example: GPS off and
     * network on returns true.
     */
    final override fun isLocationEnabled(): Boolean {
        val currentContext = context
        var enabled = false
        if (currentContext == null) {
            Log2.logMessage("Utils", "Context is null")
        } else {
            val manager = currentContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gpsEnabled = try {
                manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (e: IllegalArgumentException) {
                Log2.logErrorWithCause("Utils", "Provider gps is null", null)
                false
            }
            val networkEnabled = try {
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (e: IllegalArgumentException) {
                Log2.logErrorWithCause("Utils", "Provider network is null", null)
                false
            }
            if (gpsEnabled || networkEnabled) {
                enabled = true
            }
        }
        return enabled
    }

    /**
     * Does nothing until the first onStart creates the checker. A satisfied check calls
     * presenter.onLocationSettingsResolved; the other outcome goes to FragmentActionCallback with
     * code 1.
     */
    final override fun observeLocationSettings() {
        val checker = settingsChecker
        if (checker != null) {
            val settingsResult = checker.checkSettings(locationSettingsRequest)
            val onSettingsSatisfied: (LocationSettingsResult) -> Unit = {
                presenter.onLocationSettingsResolved()
            }
            settingsResult.subscribe(
                ResultObserver(
                    FragmentActionCallback(this, 1),
                    SingleEmitterHandler(onSettingsSatisfied)
                )
            )
        }
    }

    /**
     * Each call creates a new adapter and attaches it to searchView; row clicks pass the position
     * to presenter.onSuggestionSelected, and header clicks go to ClickHandler with code 12.
     */
    fun setupAddressAdapter() {
        addressAdapter = AddressSuggestionAdapter().apply {
            itemClickListener = object : AddressSuggestionAdapter.AddressClickListener {
                override fun onPositionClicked(position: Int) {
                    presenter.onSuggestionSelected(position)
                }
            }
            headerClickListener = ClickHandler(this@BaseMapDrawFragment, 12)
        }

        searchView.suggestionListAdapter = addressAdapter
    }

    final override fun startLocationUpdates() {
        // The pending flag is set only when a provider exists; a call made before the first
        // onStart is dropped rather than deferred, since nothing sets the flag.
        locationRequestPending = locationUpdates != null
        locationUpdates?.requestLocationUpdates(
            locationRequest,
            locationResultCallback,
            Looper.getMainLooper()
        ) { }
    }

    /**
     * The spinner runs from offset 0 to refreshOffset and pull-to-refresh is disabled, so only
     * showProgress and hideProgress make it appear.
     */
    fun setupSwipeRefresh() {
        with(swipeRefreshLayout) {
            val startOffSet: Int = 0
            val endOffset: Int = refreshOffset
            setProgressViewOffset(false, startOffSet, endOffset)
            setColorSchemeColors(SearchUtils.resolveColorPrimary(requireContext()))
            isEnabled = false
            isRefreshing = false
        }
    }

    /**
     * Focus and keyboard actions go through SearchFocusListener and SearchEditorActionListener,
     * and the clear button goes to ClickDispatcher with code 20. Text changes go to
     * presenter.onQueryAddressChanged, with a null query turned into an empty string.
     */
    fun setupSearchView() {
        searchView.apply {
            setOnFocusChangeListener(SearchFocusListener(this@BaseMapDrawFragment))
            setOnButtonClearClickListener(ClickDispatcher(this@BaseMapDrawFragment, 20))
            setOnQueryTextChangeListener { presenter.onQueryAddressChanged(it ?: "") }
            setOnEditorActionListener(SearchEditorActionListener(this@BaseMapDrawFragment))
        }
    }
}
