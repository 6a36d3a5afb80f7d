/*
 * Shows an agency's location on a map, with its address and a bar of contact buttons, from
 * arguments that carry either an Office, a PagedAd or raw coordinates, plus an entry point and a
 * deeplink. onViewCreated wires the toolbar, the address, the contact router and the contact
 * presenter. It then collects the view model's map state and events while the view is STARTED.
 * Contact clicks take one of two paths: with an Office argument the fragment tracks and launches
 * contact itself, and otherwise it hands the click to ContactAdvertiserPresenter. That presenter
 * is assigned only in onViewCreated, so every method that uses it must run after that.
 */
package it.mivenia.android.agency.presentation.map

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import it.mivenia.android.ad.telviro.presentation.TelviRoActivity
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserResultContract
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserViaMessagingContract
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.core.databinding.AgencyMapLayoutBinding
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import advertiser.contact.AdvertiserContactRouter
import advertiser.contact.ContactAdvertiserPresenter
import advertiser.contact.ContactAgencyResultInput
import advertiser.contact.ContactAgencyRouter
import advertiser.contact.ContactSelectionView
import advertiser.contact.MessagingThreadDetailResultInput
import advertiser.contact.PagedAd
import advertiser.contact.PhoneActionHandler
import advertiser.AdvertiserCallDeps
import app.ads.domain.AdDependencies
import app.model.Office
import app.model.AgencyMapper
import app.agency.events.AgencyContactRequestEvent
import app.agency.map.AgencyMapEvent
import app.agency.map.AgencyMapViewModel
import app.agency.map.EventCollector
import app.agency.map.MapFragmentCollector
import app.analytics2.AnalyticsManager
import app.analytics2.EntryPoint
import com.google.gson.internal.d_2
import com.google.gson.internal.d_2.Companion.toPhone
import by.kirich1409.viewbindingdelegate.viewBinding
import app.telviro.BookVisitResultContract
import app.telviro.BookVisitResultInput
import app.contact.ContactArguments
import config.ConfigProvider
import environment.EnvironmentHelperFactory
import zalroRia.ClickEvent
import zalroRia.PhoneContactRequestedEventV2
import app.map3.CameraPositionFactory
import logging.Log2 as AppLog
import app.map2.MapCallback
import app.map2.MapController
import app.map2.MapUtils
import activityresult.launchSafely as launchFrom
import phones.showPhonesDialog
import app.core2.CountryHelper
import app.core2.showDialog
import app.util.isNotNullOrEmpty
import app.util.viewModelFactory as savedStateViewModelFactory

/**
 * [AgencyMapFragment] map screen to show the agency location through a map.
 * 
 */
class AgencyMapFragment : Fragment(R.layout.agency_map_layout) , ContactSelectionView, MapCallback,
    MapController.OnCameraStartListener, AdvertiserContactRouter.AdUpdateListener,
    AdDetailAdvertiserContactButtons.OnContactItemClickListener, AdvertiserContactRouter.Navigator {

    /**
     * Bundle keys shared by the three argument getters, the entry point reads and the deeplink
     * read.
     */
    companion object {
        private const val ARG_AGENCY_DETAIL = "arg_agency_detail"
        private const val ARG_PAGED_AD = "arg_paged_ad"
        private const val ARG_ENTRY_POINT = "arg_entry_point"
        private const val ARG_LATITUDE = "arg_latitude"
        private const val ARG_LONGITUDE = "arg_longitude"
        private const val ARG_DEEPLINK_URL = "arg_deeplink_url"
    }

    private val tracker = AnalyticsManager

    /**
     * Binds from requireView() on access, so binding is usable only while the fragment's view
     * exists.
     */
    val binding: AgencyMapLayoutBinding by viewBinding(
        { fragment: Fragment -> AgencyMapLayoutBinding.bind(fragment.requireView()) },
        {}
    )

    /**
     * Assigned only in onMapEvent; until then mapHandle returns null instead of throwing.
     */
    private lateinit var mapPresenter: MapController

    /**
     * The map once it is ready, null before.
     */
    val mapHandle: MapController? get() = if (::mapPresenter.isInitialized) mapPresenter else null

    /**
     * Assigned in onViewCreated; showPhone, onCallClick, onBookVisitClick, onMessageClick and
     * onStop read it, and before that assignment they throw UninitializedPropertyAccessException.
     */
    lateinit var contactButtonPresenter: ContactAdvertiserPresenter
    /**
     * Created in onViewCreated; every call goes through ?., so calls made before then do nothing.
     */
    var contactRouter: AdvertiserContactRouter? = null
    /**
     * The launchers are field initializers, so they are registered during construction, before the
     * fragment reaches STARTED, as the Activity Result API requires.
     */
    private val contactLauncher = registerForActivityResult(ContactAdvertiserResultContract()) {
        onContactResult()
    }
    private val bookVisitLauncher =
        registerForActivityResult(BookVisitResultContract()) { onBookVisitResult() }
    private val messagingLauncher =
        registerForActivityResult(ContactAdvertiserViaMessagingContract()) {
            onMessagingResult()
        }

    /**
     * The factory lambda runs only when the store holds no AgencyMapViewModel yet. It seeds the
     * SavedStateHandle from the arguments at that moment and needs an attached context because of
     * requireContext().
     */
    val viewModel: AgencyMapViewModel by viewModels {
        savedStateViewModelFactory(this) { savedStateHandle ->
            savedStateHandle["PAGE_AD"] = getPagedAd()
            // onStart2 reads this key back to move the camera, so a null location here gives a
            // MoveCameraMap event with null.
            savedStateHandle["AGENCY_LOCATION"] = getAgencyLocation()
            val context = requireContext()
            AgencyMapViewModel(
                CameraPositionFactory,
                PhoneActionHandler(context),
                AdvertiserCallDeps(d_2.z(), ConfigProvider()),
                AdDependencies(EnvironmentHelperFactory.create(context), ConfigProvider()),
                savedStateHandle
            )
        }
    }

    override fun openMessaging(
        thread: LastMessagingThread?,
        args: ContactArguments?,
        agency: Agency?,
        agent: Agent?
    ) {
        // The caller must pass a non-null thread and args; either being null throws at the !!
        // before anything launches.
        messagingLauncher.launchFrom(
            MessagingThreadDetailResultInput(thread!!, args!!, agency, agent),
            requireActivity()
        )
    }

    override fun openCallResult(args: ContactArguments) {
        // Wraps an intent for TelviRoActivity in BookVisitResultInput so that the result comes
        // back through bookVisitLauncher.
        val bookVisitIntent = TelviRoActivity.Companion.IntentFactory.createIntent(requireContext(), args)
        bookVisitLauncher.launchFrom(BookVisitResultInput(bookVisitIntent), requireActivity())
    }

    override fun showPhone(phone: Phone) {
        val presenter = contactButtonPresenter
        // Passes whether the device has telephony, so the call presenter can tell if a call can be
        // placed.
        val hasTelephony = requireActivity().packageManager
            .hasSystemFeature("android.hardware.telephony")
        presenter.callPresenter.callPhone(phone, hasTelephony)
    }

    /**
     * Storing the controller first makes mapHandle non-null. If zoomControls is null, every
     * control setting is skipped but the listener and style are still applied.
     */
    override fun onMapEvent(map: MapController) {
        mapPresenter = map
        map.zoomControls?.disableZoomControls()
        map.zoomControls?.setMyLocationButtonEnabled(true)
        map.zoomControls?.zoomIn()
        map.zoomControls?.setMapToolbarEnabled(false)
        map.zoomControls?.setRotateGesturesEnabled(false)
        map.setOnCameraIdleListener(this@AgencyMapFragment)
        MapUtils.applyMapStyle(map, requireContext(), false)
    }

    /**
     * Both phone actions go to the PhoneActionHandler that the view model factory built with this
     * fragment's context.
     */
    override fun copyNumber(number: String) {
        viewModel.phoneActions.copyNumber(number)
    }

    override fun dialNumber(number: String) {
        viewModel.phoneActions.dialNumber(number)
    }

    /**
     * With an Office argument the fragment tracks the phone contact and picks a number itself;
     * without one the presenter shows its call options.
     */
    override fun onCallClick() {
        val agency: Office? = getAgencyDetailArg()
        if (agency != null) {
            tracker.track(
                AgencyContactRequestEvent(agency.id, AgencyContactRequestEvent.Contact.PhoneContactType)
            )
            showPhonesAlert(agency)
        } else {
            contactButtonPresenter.showCallOptions()
        }
    }

    override fun onBookVisitClick() {
        contactButtonPresenter.callAgency()
    }

    override fun onMessageClick() {
        val agency: Office? = getAgencyDetailArg()
        if (agency != null) {
            tracker.track(
                AgencyContactRequestEvent(agency.id, AgencyContactRequestEvent.Contact.MessageContactType)
            )
            // Court offices carry a group, plain agencies do not. For example, a Court gives
            // externalId = agencyId, groupId = courtId and groupName = the office name, while an
            // Agency gives groupId and groupName both null.
            val externalId: String?
            val groupId: String?
            when (agency) {
                is Office.Agency -> {
                    externalId = agency.agencyId
                    groupId = null
                }
                is Office.Court -> {
                    externalId = agency.agencyId
                    groupId = agency.courtId
                }
            }
            val groupName = if (groupId != null) agency.name else null
            val name = agency.name
            // A null phone list becomes empty, so ContactArguments always receives a list.
            val phones = agency.phones?.map { it.toPhone() } ?: emptyList()
            val args = arguments
            // Same entry point read as in onViewCreated: the typed getParcelable on SDK 34 and
            // above, otherwise a cast that yields null when the stored value is not an EntryPoint.
            val entryPoint: EntryPoint? = if (args != null) {
                if (Build.VERSION.SDK_INT >= 34) {
                    args.getParcelable(ARG_ENTRY_POINT, EntryPoint::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>(ARG_ENTRY_POINT) as? EntryPoint
                }
            } else {
                null
            }
            val contactArgs = ContactArguments(externalId, name, groupId, groupName, ArrayList(phones), entryPoint)
            // The result is delivered to onContactResult through contactLauncher.
            contactLauncher.launchFrom(ContactAgencyResultInput(contactArgs), requireActivity())
        } else {
            contactButtonPresenter.sendMessage()
        }
    }

    override fun showMessagingThread(
        thread: LastMessagingThread,
        args: ContactArguments,
        agency: Agency?,
        agent: Agent?
    ) {
        // These three forward to contactRouter and do nothing before onViewCreated creates it.
        contactRouter?.showMessagingThread(thread, args, agency, agent)
    }

    override fun showContactArguments(args: ContactArguments) {
        contactRouter?.showContactArguments(args)
    }

    override fun showContactFailure(contact: ContactArguments) {
        contactRouter?.showContactFailure(contact)
    }

    override fun showPhoneList(phones: ArrayList<Phone>, pagedAd: PagedAd, entryPoint: EntryPoint?) {
        // The dialog is shown only when an Office argument with a non-null id exists; in the
        // PagedAd-only case this call does nothing.
        getAgencyDetailArg()?.id?.let { id ->
            requireActivity().showPhonesDialog(
                phones,
                pagedAd,
                entryPoint,
                id
            )
        }
    }

    override fun selectPhone(index: Int) {
        // Writes the index straight into the bottom bar's visibility state. onViewCreated feeds it
        // either the router's contact mode or 0 or 2.
        binding.llBottomActions.buttonsVisibilityState = index
    }

    override fun clearSelection() {
        // Shows a non-cancelable dialog with a single OK button, and only while attached; with a
        // null context nothing is shown.
        context?.let {
            it.showDialog {
                setTitle(R.string._telefono)
                setMessage(R.string._contatta_via_email)
                setPositiveButton(android.R.string.ok, null)
                setCancelable(false)
            }
        }
    }

    override fun openContact(args: ContactArguments) {
        contactLauncher.launchFrom(ContactAgencyResultInput(args), requireActivity())
    }

    override fun updateAd(ad: Ad) {
        // Only asks the view model to refresh; the passed ad is not forwarded.
        viewModel.updateAd()
    }

    override fun onStart2() {
        // Emits the location seeded into the saved state, which may be null, as a camera move for
        // the event collector.
        viewModel.events.tryEmit(
            AgencyMapEvent.MoveCameraMap(viewModel.savedStateHandle.get<LatLng>("AGENCY_LOCATION"))
        )
    }

    /* Override: androidx.fragment.app.Fragment */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept until the presenter exists, then stored as its origin.
        val deeplinkUrl: String? = arguments?.getString(ARG_DEEPLINK_URL)

        // The fragment is both navigator and update listener, so router callbacks come back to
        // openMessaging, openCallResult and updateAd.
        contactRouter = AdvertiserContactRouter(
            navigator = this,
            tracker = AppProvider.trackingListener,
            listener = this
        )

        binding.apply {
            with(toolbar) {
                title = resources.getString(R.string._mappa_agenzia)
                (requireActivity() as AppCompatActivity).setSupportActionBar(this)
                setNavigationOnClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            btnDirection.setOnClickListener {
                getAgencyLocation()?.let {
                    // Puts the point both in the geo path and in the query. For example,
                    // 45.46,9.19 gives "geo:45.46,9.19?q=45.46,9.19". With no location the button
                    // does nothing.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:${it.latitude},${it.longitude}?q=${it.latitude},${it.longitude}")))
                }
            }
        }

        // Takes the Office address when an Office argument exists, otherwise the paged ad's agency
        // address.
        val address: String? = if (getAgencyDetailArg() != null) {
            getAgencyDetailArg()?.address
        } else {
            getPagedAd()?.ad?.agency?.address
        }

        // Only a non-empty address changes the view; otherwise it keeps the visibility set by the
        // layout.
        if(address.isNotNullOrEmpty()){
            binding.agencyMapAddress.visibility = View.VISIBLE
            binding.agencyMapAddress.text = address
        }

        val agency: Office? = getAgencyDetailArg()
        val pagedAd: PagedAd? = getPagedAd()
        binding.llBottomActions.onContactItemClickListener = this
        contactButtonPresenter = ContactAdvertiserPresenter(
            view = this,
            advertiserTracking = d_2.z(),
            navigator = ContactAgencyRouter(),
            listener = AppProvider.trackingListener
        )

        val presenter = contactButtonPresenter
        // Three cases: a paged ad shows the bar in the mode the router resolves for the ad; an
        // Office.Agency shows it with state 2 when it has no phones and 0 otherwise; anything
        // else, including a Court, hides it.
        if (pagedAd != null) {
            binding.llBottomActions.visibility = View.VISIBLE
            presenter.pagedAd = pagedAd
            val mode = presenter.navigator.resolveContactMode(presenter.ad)
            presenter.view.selectPhone(mode)
            presenter.callPresenter.ad = pagedAd.ad
            // On the ad path the call presenter works from the ad, so no agency id is set.
            presenter.callPresenter.agencyId = null
        } else if (agency is Office.Agency) {
            binding.llBottomActions.visibility = View.VISIBLE
            presenter.view.selectPhone(if (agency.phones.isNullOrEmpty()) 2 else 0)
        } else {
            binding.llBottomActions.visibility = View.GONE
        }
        presenter.origin = deeplinkUrl

        val args = arguments
        val entryPoint: EntryPoint? = if (args != null) {
            if (Build.VERSION.SDK_INT >= 34) {
                args.getParcelable(ARG_ENTRY_POINT, EntryPoint::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>(ARG_ENTRY_POINT) as? EntryPoint
            }
        } else {
            null
        }
        presenter.entryPoint = entryPoint
        presenter.callPresenter.entryPoint = entryPoint

        // repeatOnLifecycle cancels both collectors when the view drops below STARTED and
        // relaunches them on the next start. Because it uses the view's lifecycle, they end when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    collectMapState()
                }
                launch {
                    collectPagedState()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Depends on contactButtonPresenter having been assigned in onViewCreated.
        contactButtonPresenter.stopObserving()
    }

    fun getAgencyDetailArg(): Office? {
        val args = arguments ?: return null
        // Uses the typed getParcelable from SDK 34; below that, a stored value of another type
        // casts to null.
        val agency = if (Build.VERSION.SDK_INT >= 34) {
            args.getParcelable(ARG_AGENCY_DETAIL, Office::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>(ARG_AGENCY_DETAIL) as? Office
        }
        return agency
    }

    fun getAgencyLocation(): LatLng? {
        // -1.0 marks a missing coordinate
        val latitude: Double? = if (getAgencyDetailArg() != null) {
            getAgencyDetailArg()?.location?.latitude ?: -1.0
        } else {
            arguments?.getDouble(ARG_LATITUDE, -1.0)
        }
        val longitude: Double? = if (getAgencyDetailArg() != null) {
            getAgencyDetailArg()?.location?.longitude ?: -1.0
        } else {
            arguments?.getDouble(ARG_LONGITUDE, -1.0)
        }
        // Both coordinates must differ from -1.0. For example, an Office located at 45.0,9.0 gives
        // LatLng(45.0, 9.0), while an Office with no location gives null.
        if ((latitude != -1.0) && (longitude != -1.0)) {
            return LatLng(latitude!!, longitude!!)
        }
        return null
    }

    fun getPagedAd(): PagedAd? {
        val args = arguments ?: return null
        // Same version split as getAgencyDetailArg; a wrong type or a missing key gives null.
        val toMap = if (Build.VERSION.SDK_INT >= 34) {
            args.getParcelable(ARG_PAGED_AD, PagedAd::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>(ARG_PAGED_AD) as? PagedAd
        }
        return toMap
    }

    private suspend fun collectMapState() {
        // Suspends until repeatOnLifecycle cancels it, passing each map state to a collector that
        // holds this fragment.
        viewModel.agencyMapState.collect(MapFragmentCollector(this))
    }

    private suspend fun collectPagedState() {
        // Also receives the MoveCameraMap event that onStart2 emits.
        viewModel.events.collect(EventCollector(this))
    }

    private fun showPhonesAlert(agency: Office) {
        val phones = agency.phones?.map { it.toPhone() } ?: emptyList()
        // No numbers: only a warning is logged. One number: it sends the call, tracks it, notifies
        // the router and dials directly. Two or more: the phones dialog lets the user choose.
        when (phones.size) {
            0 -> AppLog.warning("AgencyMapFragment", "Call agency clicked with no phone numbers")
            1 -> {
                val phone = phones[0]
                viewModel.sendCall(agency.id, phone)
                tracker.track(
                    PhoneContactRequestedEventV2(
                        CountryHelper.getCountry().lowercase(),
                        null,
                        null,
                        AgencyMapper.toAgency(agency),
                        ClickEvent.ContactOrigin.CONTACT_PROVIDED,
                        EntryPoint.ObneVan
                    )
                )
                // Passes a null ad, since this path starts from an Office, not from an ad.
                contactRouter?.onAdNavigate(null)
                dialNumber(phone.number)
            }
            else -> {
                requireActivity().showPhonesDialog(ArrayList(phones), null, EntryPoint.ObneVan, agencyId = agency.id)
            }
        }
    }

    private fun onContactResult() {

    }

    private fun onBookVisitResult() {

    }

    private fun onMessagingResult() {

    }

}
