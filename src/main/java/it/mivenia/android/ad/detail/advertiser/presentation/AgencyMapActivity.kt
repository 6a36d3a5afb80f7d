/*
 * Shows an advertiser's location on a map, with contact buttons below it. setupViews reads the ad,
 * an optional deep link and optional coordinates from the intent. It then builds the map
 * presenter, the contact-button presenter and a ContactDelegate, all of which report back to this
 * activity through the view and callback interfaces it implements. The map is created
 * asynchronously, so mapFragment stays null until onMapReady, and camera or zoom calls made before
 * then do nothing. Pausing the contact buttons sets needsRefresh, and the next onResume uses that
 * flag to reload the presenter once and clear it.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

import bo.Logger
import d3.Analytics
import df.ScreenContext
import fd.Ad
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.utils.Dialogs
import l8.AdPredicate

import lu.lorbevan.android.R

import ok.MapEventListener
import ok.MapModeDialogFragment
import ok.MapOptions
import ok.MapWrapper
import ok.MarkerOptions

import pd.ContactSource

import pe.AgencyMapLayoutBinding

import pk.MapWrapperImpl

import rb.ContactChannel
import rb.ContactItem
import rb.ContactPreferences
import rb.ContactRequest

import rk.CameraPosition
import rk.LatLng
import rk.MapMode

import sb.AgencyMapPresenter
import sb.AgencyMapPresenterImpl
import sb.AgencyMapView
import sb.ContactButtonPresenter
import sb.ContactButtonPresenterImpl
import sb.ContactButtonsView
import sb.ContactDelegate
import sb.MapStyleManager
import sb.PagedAd

import sd.ScreenViewEvent
import t2.ScopeFactory
import tb.Advertiser
import x2.RtlUtils
import base.BaseBindingActivity
import z7.ThemeColors

class AgencyMapActivity : BaseBindingActivity<AgencyMapLayoutBinding>(), MapWrapper.OnMapReadyListener,
    MapEventListener, MapModeDialogFragment.OnMapModeSelectedListener,
    AdDetailAdvertiserContactButtons.OnContactItemClickListener, AgencyMapView,
    ContactButtonsView, ContactDelegate.Callback, ContactDelegate.Listener {

    /**
     * The map fragment.
     *
     */
    var mapFragment: MapWrapper? = null

    /**
     * The agency map presenter.
     *
     */
    lateinit var presenter: AgencyMapPresenter

    /**
     * The contact button presenter.
     *
     */
    lateinit var contactButtonPresenter: ContactButtonPresenter

    /**
     * Delegate handling contact popup, forms and so on.
     *
     */
    var contactDelegate: ContactDelegate? = null

    /**
     * Tells if the contacts should be reloaded on resume.
     *
     */
    var needsRefresh = false

    /**
     * The current list of map modes.
     *
     */
    var mapModes: List<MapMode> = emptyList()

    /* ********************************************** */
    /* LIFECYCLE                                      */
    /* ********************************************** */

    override fun setupViews(savedInstanceState: Bundle?) {
        // Reduce map.
        binding.ivReduceMap
            .setOnClickListener { presenter.onReduceMapClicked() }

        // Map styles.
        binding.btnSwitchMap
            .setOnClickListener { presenter.onSwitchMapClicked() }

        // Gather params from intent.
        val pagedAd = intent.getParcelableExtra<PagedAd>("AgencyMapActivity.PagedAd")
        // May be null; it is handed unchanged to the contact-button presenter below.
        val initialDeepLink = intent.getStringExtra("AgencyMapActivity.Ad.DeepLinkUrl")
        // Shadows the activity's intent property with the same Intent for the coordinate reads
        // that follow.
        val intent = getIntent()
        // -1.0 is the "absent" sentinel for both coordinates.
        val latitude = intent.getDoubleExtra("AgencyMapActivity.Latitude", -1.0)
        val longitude = intent.getDoubleExtra("AgencyMapActivity.Longitude", -1.0)
        // A center is built only when both extras differ from -1.0. For example, latitude 45.46
        // with a missing longitude gives null, so the presenter receives no initial center.
        val mapCenter = if (latitude != -1.0 && longitude != -1.0) LatLng(latitude, longitude) else null

        // Init presenter.
        presenter = AgencyMapPresenterImpl(
            view = this,
            ad = pagedAd!!,
            initialCenter = mapCenter,
            mapStyleManager = MapStyleManager(this),
            geocoder = ServiceLocator.mapModule().mapServices().geocoder(),
            useCase = ThemeColors.adsUseCase(this),
            scheduler = ScopeFactory.scheduler(ScopeFactory.mainScope(ScopeFactory.lifecycleScope(this)), null),
            analytics = Analytics
        )

        // Runs before the contact-button presenter and the delegate exist, so anything start()
        // triggers cannot use them yet. The pagedAd!! above throws if the PagedAd extra is
        // missing.
        presenter.start()

        // Bottom buttons.
        binding.llBottomActions.setOnContactItemClickListener(this)
        // Forces the bottom contact bar visible regardless of its layout default.
        binding.llBottomActions.isVisible = true

        // Contact buttons presenter.
        contactButtonPresenter = ContactButtonPresenterImpl(
            view = this,
            resources = ThemeColors.contactResources(),
            analytics = Analytics,
            adPredicate = AdPredicate()
        )

        // Setup contact button and pass the ad.
        contactButtonPresenter.bindModel(pagedAd)
        // Together with the setSource call below, this configures the presenter right after
        // bindModel. Both use the same PagedAd that the map presenter received.
        contactButtonPresenter.setDeepLinkUrl(initialDeepLink)
        contactButtonPresenter.setSource(ContactSource.AdDetail)

        // Contact delegate.
        contactDelegate = ContactDelegate(
            activity = this,
            delegate = this,
            anchorView = binding.rootContainer,
            isForDebtor = RtlUtils.directionOf(applicationContext),
            lifecycleOwner = this
        )
    }

    /**
     * Forwarded separately from setupViews so the presenter acts only once the base activity
     * reports that the views are ready.
     */
    override fun onViewReady() {
        presenter.onViewReady()
    }

    /**
     * Screen tracking runs on every resume, including a return from a contact flow.
     */
    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(ScreenViewEvent(this, "Agency Map"))

        // Set by pauseContactButtons; it is cleared right after the reload, so one pause triggers
        // at most one reload.
        if (needsRefresh) {
            presenter.reloadAfterContact()
            needsRefresh = false
        }
    }

    /**
     * Both presenters are stopped on every onStop.
     */
    override fun onStop() {
        super.onStop()
        presenter.stop()
        contactButtonPresenter.stop()
    }

    /* ********************************************** */
    /* NAVIGATION                                     */
    /* ********************************************** */

    override fun inflateBinding(layoutInflater: LayoutInflater): AgencyMapLayoutBinding {
        // Inflated without a parent; the root view becomes the content view through the binding.
        val view = layoutInflater.inflate(R.layout.agency_map_layout, null, false)
        // Tracks the id of the view being bound, reported if it is missing.
        var id = R.id.btn_switch_map
        // Each lookup runs only if the previous one succeeded, and id is updated before each
        // lookup. When a lookup fails, id names the first missing view.
        val btnSwitchMap = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_switch_map)
        if (btnSwitchMap != null) {
            id = R.id.iv_reduce_map
            val ivReduceMap = ViewBindings.findChildViewById<MaterialButton>(view, R.id.iv_reduce_map)
            if (ivReduceMap != null) {
                id = R.id.ll_bottom_actions
                val llBottomActions = ViewBindings.findChildViewById<AdDetailAdvertiserContactButtons>(
                    view,
                    R.id.ll_bottom_actions
                )
                if (llBottomActions != null) {
                    id = R.id.map
                    val map = ViewBindings.findChildViewById<FrameLayout>(view, R.id.map)
                    if (map != null) {
                        id = R.id.map_container
                        val mapContainer = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.map_container)
                        if (mapContainer != null) {
                            // The layout root must be a ConstraintLayout. It fills both the
                            // binding's root and its rootContainer field, which is later the
                            // delegate's anchor.
                            val rootContainer = view as ConstraintLayout
                            id = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                            if (toolbar != null) {
                                return AgencyMapLayoutBinding(
                                    rootContainer,
                                    btnSwitchMap,
                                    ivReduceMap,
                                    llBottomActions,
                                    map,
                                    mapContainer,
                                    rootContainer,
                                    toolbar
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Toolbar setup: back icon with a theme tint, title, registration as the support action bar,
     * and navigation clicks routed to onBackPressed.
     */
    override fun setupToolbar(savedInstanceState: Bundle?) {
        binding.toolbar.apply {
            // Back.
            setNavigationIcon(R.drawable.ic_back)
            setNavigationIconTint(ThemeColors.toolbarIconTint(this@AgencyMapActivity))

            // Title.
            setTitle(R.string._mappa_agenzia)

            // Bind to act bar.
            setSupportActionBar(this)

            // Nav click.
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    /**
     * Activity-for-result launches are routed through Analytics.startForResult rather than started
     * directly.
     */
    override fun launchActivityForResult(intent: Intent, requestCode: Int) {
        Analytics.startForResult(this, intent, requestCode)
    }

    /* ********************************************** */
    /* MAP                                            */
    /* ********************************************** */

    override fun showMapFragment(cameraPosition: CameraPosition) {
        // Each call creates a new map fragment and replaces whatever occupies R.id.map, starting
        // from the given camera position.
        val mapProvider = ServiceLocator.mapProvider()
        val map = mapProvider.createMapFragment(
            MapOptions().apply {
                mapType = 0
                camera(cameraPosition)
            })

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.map, map)
        }.also {
            // Allows the commit even after the activity state has been saved, so a late call does
            // not throw; the replacement can then be lost on restore.
            it.commitAllowingStateLoss()
        }

        // Delivers the ready map to onMapReady, where mapFragment is set.
        mapProvider.getMapAsync(map, this)
    }

    /**
     * Silently does nothing until onMapReady has stored the map.
     */
    override fun setMapZoom(newZoom: Int) {
        mapFragment?.setZoom(newZoom)
    }

    /**
     * A null location leaves the map untouched. Otherwise the camera moves to it at the given zoom
     * and a default-icon marker is added there. Each call adds one more marker, and nothing here
     * removes the earlier ones.
     */
    override fun updateMapCenter(location: LatLng?, newZoom: Float) {
        if (location != null) {
            val mapServices = ServiceLocator.mapModule().mapServices()

            mapFragment?.moveCamera(
                mapServices
                    .cameraUpdateFactory()
                    .newLatLngZoom(location, newZoom)
            )

            mapFragment?.let { it.addMarker(MarkerOptions().apply {
                position(location)
                icon(ServiceLocator.mapProvider().defaultMarkerIcon(this@AgencyMapActivity))
            }) }
        }
    }

    /**
     * The meaning of state is defined by the contact buttons view.
     */
    override fun setContactButtonsVisibility(state: Int) {
        binding.llBottomActions.setButtonsVisibilityState(state)
    }

    /**
     * The ready map must be a MapWrapperImpl with a UiSettingsImpl, because the casts below depend
     * on it. Compass, map toolbar, rotation and tilt are turned off; zoom gestures stay on.
     */
    override fun onMapReady(m: MapWrapper) {
        mapFragment = m
        val map = m as MapWrapperImpl
        (map.uiSettings as MapWrapperImpl.UiSettingsImpl).setCompassEnabled(false)
        (map.uiSettings as MapWrapperImpl.UiSettingsImpl).setZoomGesturesEnabled(true)
        (map.uiSettings as MapWrapperImpl.UiSettingsImpl).setMapToolbarEnabled(false)
        (map.uiSettings as MapWrapperImpl.UiSettingsImpl).setRotateGesturesEnabled(false)
        (map.uiSettings as MapWrapperImpl.UiSettingsImpl).setTiltGesturesEnabled(false)
        // Registers this activity as the MapEventListener for map events.
        map.setListener(this)

        // Map mode.
        mapModes = ServiceLocator.mapProvider().mapModes().toList()

        // The switch button is only ever made visible here, when more than one mode exists. The
        // list is also what the mode dialog offers.
        if (mapModes.size > 1) {
            binding.btnSwitchMap.isVisible = true
        }
    }

    /**
     * A phone call request is passed to the map presenter's callNumber rather than handled here.
     */
    override fun onPhoneCall(number: String) {
        presenter.callNumber(number)
    }

    /**
     * The dialog receives all known modes plus the current one under these argument keys. Its
     * selection comes back through onMapModeChanged.
     */
    override fun showMapModeDialog(mapMode: MapMode) {
        val dialog = MapModeDialogFragment()
        dialog.arguments = Bundle().apply {
            putParcelableArray("map_modes", mapModes.toTypedArray())
            putParcelable("current_map_mode", mapMode)
        }
        dialog.show(supportFragmentManager, "MapModeDialogFragment")
    }

    /**
     * Contact options are shown through ThemeColors, not by this activity's own views.
     */
    override fun showMapPins(pins: ArrayList<ContactItem>, pagedAd: PagedAd) {
        ThemeColors.showContactOptions(this, pins, pagedAd)
    }

    /* ********************************************** */
    /* ACTION                                         */
    /* ********************************************** */

    override fun onContactItemSelected(item: ContactItem) {
        // The contact choice goes to the contact-button presenter along with the current screen
        // context.
        contactButtonPresenter.onContactItemSelected(item, ScreenContext.of(this))
    }

    /**
     * Phone-number taps go to the map presenter, unlike contact item selections.
     */
    override fun onPhoneNumberClick(number: String) {
        presenter.onPhoneNumberClicked(number)
    }

    /**
     * Besides pausing, this marks that the presenter must reload in the next onResume.
     */
    override fun pauseContactButtons() {
        contactButtonPresenter.pause()
        needsRefresh = true
    }

    /**
     * Resumes the contact buttons; it does not clear needsRefresh.
     */
    override fun resumeContactButtons() {
        contactButtonPresenter.resume()
    }

    /**
     * Only the contact presenter's dialog is hidden; the alert built in showContactDialog is not
     * tracked here.
     */
    override fun hideContactDialog() {
        contactButtonPresenter.hideDialog()
    }

    /**
     * A non-cancelable alert with a single OK button; that button has no listener, so the only
     * effect of pressing it is closing the dialog.
     */
    override fun showContactDialog() {
        Dialogs.builder(this).apply {
            // Title.
            setTitle(R.string._telefono)

            // Message
            setMessage(R.string._contatta_via_email)

            // Button.
            setPositiveButton(android.R.string.ok, null)

            // Cancel.
            setCancelable(false)

            // Show.
            show()
        }
    }

    /* ********************************************** */
    /* CALLBACKS                                      */
    /* ********************************************** */

    override fun onSyncComplete() {

    }

    override fun onError(t: Throwable) {

    }

    override fun onDismissed() {

    }

    /**
     * Called by MapModeDialogFragment once the user picks a mode.
     */
    override fun onMapModeChanged(mapMode: MapMode) {
        presenter.onMapModeChanged(mapMode)
    }

    /**
     * These callbacks are ignored if the delegate is null.
     */
    override fun onItemSelected(ad: Advertiser) {
        contactDelegate?.onItemSelected(ad)
    }

    /**
     * Only RESULT_OK results are acted on, and codes other than the three listed are ignored.
     * super runs for every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                1972 ->
                    // Play services.
                    Logger.d("AgencyMapActivity", "Google play services installed!")
                // Tells the presenter that the map-provider flow returned successfully.
                4000 ->
                    presenter.onMapProviderResult()
                // Lets the presenter react to the result of the flow launched with this request
                // code.
                44123 ->
                    presenter.onActivityResultReceived()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Rebinding on an ad change keeps the buttons in step with the ad the map presenter now shows.
     */
    override fun onAdChanged(pagedAd: PagedAd) {
        // Reload buttons.
        contactButtonPresenter.bindModel(pagedAd)
    }

    /**
     * Ad events are forwarded to the delegate only when it exists.
     */
    override fun onAdShown(ad: Ad) {
        contactDelegate?.onAdShown(ad)
    }

    override fun onAdClicked(ad: Ad) {
        contactDelegate?.onAdClicked(ad)
    }

    override fun onAdvertiserSelected(advertiser: Advertiser) {
        contactDelegate?.onAdvertiserSelected(advertiser)
    }

    /**
     * The delegate receives the same four values as named arguments.
     */
    override fun onFiltersApplied(
        event: ContactRequest,
        selectedAdvertiser: Advertiser?,
        dateRange: ContactPreferences?,
        sortOption: ContactChannel
    ) {
        contactDelegate?.onFiltersApplied(
            event = event,
            selectedAdvertiser = selectedAdvertiser,
            dateRange = dateRange,
            sortOption = sortOption
        )
    }

    /**
     * The ad argument is not used; refresh takes no parameters.
     */
    override fun onRefreshRequested(ad: Ad) {
        presenter.refresh()
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}
