/*
 * Shows one agency's detail screen: the agency card with contact buttons, a tab pager of agency
 * sections, filter chips and a paged list of the agency's ads. Arguments are read once into
 * agencyParams, and ViewModelInitializer also reads them when the view model is first built.
 * onViewCreated wires the views and then collects the view model's flows while the view is at
 * least STARTED. Agency emissions rebuild both the contact buttons and the tabs. Route, click,
 * tracking and error events are turned into launches of the registered activity-result handlers or
 * into tracker calls.
 */
package it.mivenia.android.agency.presentation

import activityresult.launchSafely
import ad.detail.AdDetailNoteResultInput as AdDetailInput
import adsclick.AdsClickHandler
import adsclick.AdsClickListener
import ad.list.AdAdapter as AdsCollectionAdapter
import ad.listing.AdMapper
import advertiser.TrackCallAdvertiserUseCase
import advertiser.contact.AdvertiserContactRouter
import app.advertiser.AdvertiserTrackingImpl
import advertiser.contact.ContactAgencyListResultInput
import agency.model.ObneVanParams
import agency.detail.ItemClickHandler as AdClickCallback
import agency.detail.AdListClickListener
import agency.detail.AgencyChipSelectedLambda
import agency.detail.AgencyDetailPagerAdapter
import agency.detail.TabSelectionListener as AgencyTabSelectedListener
import agency.detail.AppBarOffsetListener
import agency.detail.collectAdRemovals
import agency.detail.BackPressedCallback
import agency.detail.AgencyContactLayoutListener as ContactButtonsLayoutListener
import obnevan.ContactClickCallback
import agency.detail.AgencyContactButtonsListener as ContactItemClickListener
import agency.detail.ItemSaveHandler as FavoriteClickCallback
import agency.detail.SelectionForwardFunction as GalleryClickCallback
import obnevan.HideAdCallback
import obnevan.VisitClickCallback
import app.model.Office
import obnevan.AgencySection
import app.analytics2.AnalyticsManager
import it.mivenia.android.domain.AppProvider
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.telviro.BookVisitResultContract
import app.telviro.BookVisitResultInput
import com.google.android.material.tabs.TabLayoutMediator
import app.contact.ContactArguments
import app.navigation.ContactAdvertiser
import app.navigation.CallAgency
import app.navigation.PhoneNumber
import app.agency.events.AgencyContactRequestEvent
import advertiser.contact.PhoneActionHandler
import phones.showPhonesDialog
import android.content.pm.PackageManager
import core.FragmentHost
import dimens.dimen
import display.statusBarHeight
import app.emptystate.EmptyStateFactory as EmptyViewHelper
import app.filters.PickerLauncher as FilterPickerNavigator
import it.mivenia.android.ad.telviro.presentation.TelviRoActivity
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserActivityContract
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserResultContract
import it.mivenia.android.ad.detail.presentation.AdDetailActivityContract
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.core.databinding.FragmentObneVanBinding
import it.mivenia.android.profile.login.LoginContract
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import app.pickers.ExpandablePickerResultContract
import app.pickers.MultiSelectPickerDialogResultContract
import app.pickers.PickerDialogResultContract
import picker.PickerResultContract
import tracking.AgencyScreen
import app.analytics2.EntryPoint
import units.dpToPx
import app.util.isNotNullOrEmpty
import app.util.viewModelFactory as savedStateViewModelFactory
import kotlin.math.min

/**
 * Implements AdvertiserContactRouter.Navigator, so the presenter built in onCreate with this
 * fragment calls back into openContact, openMessaging and openCallResult.
 */
class AgencyDetailFragment :
    Fragment(R.layout.fragment_agency_detail),
    AdvertiserContactRouter.Navigator {

    companion object {
        /**
         * Bundle key under which the ObneVanParams parcelable is stored in the fragment arguments.
         */
        private const val ARG_AGENCY = "arg_agency"
    }

    /**
     * Read by ViewModelInitializer and passed to the view model as its screen.
     */
    val trackingScreen = AgencyScreen

    /**
     * The launchers are registered in property initializers, which run during construction, as the
     * Activity Result API requires before the fragment is created. Most callbacks are empty, so
     * those results are dropped.
     */
    val loginHandler = registerForActivityResult(LoginContract()) {}
    val detailLauncher = registerForActivityResult(AdDetailActivityContract()) {}
    val advertiserListHandler = registerForActivityResult(ContactAdvertiserActivityContract()) {}
    val advertiserDetailHandler = registerForActivityResult(ContactAdvertiserResultContract()) {}
    /**
     * Results of the visit booking launched in openCallResult go to an AdListClickListener, the
     * same listener type that handles load-more on the ads list.
     */
    val bookVisitHandler = registerForActivityResult(BookVisitResultContract(), AdListClickListener(this))
    val mmPickerHandler = registerForActivityResult(PickerResultContract()) {}
    val chooserHandler = registerForActivityResult(PickerDialogResultContract()) {}
    val pickDialogHandler = registerForActivityResult(MultiSelectPickerDialogResultContract()) {}
    val expandablePickerHandler = registerForActivityResult(ExpandablePickerResultContract()) {}

    /**
     * BindingFactory binds to requireView(), which throws when the fragment has no view, so
     * binding may only be read while the view exists.
     */
    val binding: FragmentObneVanBinding by com.google.gson.internal.c_2.f0(this, BindingFactory(), BindingCleanup)

    /**
     * requireArguments() throws when no arguments were set, and requireNotNull throws when the key
     * is missing or holds another type. Because this is lazy, the first read, in onViewCreated or
     * in ViewModelInitializer, is where a bad argument bundle fails.
     */
    val agencyParams: ObneVanParams by lazy {
        val bundle = requireArguments()
        // From API 34 the typed overload is used. Below it, the untyped call is cast with as?, so
        // a wrong type becomes null.
        val params = if (Build.VERSION.SDK_INT >= 34) {
            bundle.getParcelable(ARG_AGENCY, ObneVanParams::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable(ARG_AGENCY) as? ObneVanParams
        }
        requireNotNull(params)
    }

    val imageHeight: Int by dimen(R.dimen.adview_listing_image_height)

    /**
     * The factory hands ViewModelInitializer a SavedStateHandle, and it builds the whole
     * dependency graph. The first read of viewModel, at setEntryPoint in onViewCreated, triggers
     * that work.
     */
    val viewModel: AgencyDetailViewModel by viewModels {
        savedStateViewModelFactory(this, ViewModelInitializer(this))
    }

    /**
     * Lazy because requireActivity and childFragmentManager need an attached fragment. It is first
     * used when filterPickerEvents emits.
     */
    val filterNavigator by lazy {
        FilterPickerNavigator(
            requireActivity(),
            childFragmentManager,
            chooserHandler,
            pickDialogHandler,
            expandablePickerHandler,
        )
    }

    /**
     * Receives ad click events from viewModel.adClickEvents. Ad clicks open the ad detail with
     * their list position and entry point, agency clicks do nothing, and close finishes the host
     * activity when there is one.
     */
    val adClickHandler = AdsClickHandler(object : AdsClickListener {
        override fun onAdClick(ad: Ad, position: Int?, entryPoint: EntryPoint) {
            detailLauncher.launch(AdDetailInput(ad, position, null, entryPoint))
        }

        override fun onAgencyClick(agencyDetailParams: ObneVanParams) {
        }

        override fun close() {
            activity?.finish()
        }
    })

    /**
     * Only used to build TrackCallAdvertiserUseCase for each contact tracking event.
     */
    val contactsProvider by lazy {
        com.google.gson.internal.d_2.z()
    }

    val trackerProvider by lazy {
        AnalyticsManager
    }

    /**
     * Kept so bindAgencyTabs can remove the previous listener before adding a new one. Otherwise
     * each agency emission would stack another listener.
     */
    var tabSelectedListener: AgencyTabSelectedListener? = null

    var pendingTabIndex: Int = 0

    /**
     * Kept so the previous mediator can be detached before the pager adapter's sections change.
     */
    var tabLayoutMediator: TabLayoutMediator? = null

    var appBarOffset: Int = 0

    var presenter: AdvertiserContactRouter? = null

    /**
     * Null when the host context is not a FragmentHost. Errors from viewModel.errors are then not
     * reported.
     */
    var fragmentHost: FragmentHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        fragmentHost = context as? FragmentHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created with this fragment as the navigator. It is nullable, so callers use ?. when it
        // is read.
        presenter = AdvertiserContactRouter(
            this,
            AppProvider.trackingListener,
            null,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed with the view and not added twice
        // across view recreation.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressed = BackPressedCallback(this))

        val toolbar = binding.toolbar
        toolbar.title = toolbar.resources.getString(R.string._agenzia)
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // Keep the agency card below the status bar
        val card = binding.obneVanCard
        // Assumes the card's parent is a FrameLayout. Any other parent makes this cast throw.
        val params = card.layoutParams as FrameLayout.LayoutParams
        val statusBarHeight = card.context.statusBarHeight()
        // For example, if 16dp converts to 32px on a 2x screen and the status bar is 48px,
        // topMargin is 80px.
        params.topMargin = 16.dpToPx(requireContext()) + statusBarHeight
        card.layoutParams = params
        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))
        // Disable page swiping on viewpager
        binding.obneVanPager.isUserInputEnabled = false
        // Set before the agency flow is collected, because bindAgencyTabs only updates sections
        // when this adapter is present.
        binding.obneVanPager.adapter = AgencyDetailPagerAdapter(this)
        binding.chipFiltersList.setOnFilterClickListener(AgencyChipSelectedLambda(this))

        // A grid_span of 2, for example, makes isMultiColumn true, which blocks galleries in the
        // ad cards.
        val isMultiColumn = resources.getInteger(R.integer.grid_span) > 1
        val adsAdapter = AdsCollectionAdapter(
            galleryBlocked = isMultiColumn,
            carouselEnabled = true,
            imageHeight = imageHeight,
            viewMode = 1,
            onItemClick = AdClickCallback(this),
            onSaveClick = FavoriteClickCallback(this),
            onBlacklistClick = HideAdCallback(this),
            onGalleryImageSelected = GalleryClickCallback(this),
            onContactClick = ContactClickCallback(this),
            onBookClick = VisitClickCallback(this),
        )
        binding.agencyAdListView.apply {
            setAdapter(adsAdapter)
            // First access to viewModel, so the view model and its dependencies are created here
            // if they do not exist yet.
            setEntryPoint(viewModel.selectedTab)
            setGalleriesUserInputEnabled(false)

            // Placeholder shown while the list is empty
            EmptyViewHelper(context).createEmptyState(4, false)?.let { emptyView ->
                setupEmptyView(emptyView)
            }

            // Reuses AdListClickListener, the same listener type registered as the book-visit
            // result callback.
            setOnLoadMoreAdsListener(AdListClickListener(this@AgencyDetailFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Every collector runs in its own child coroutine, so one slow flow does not hold up
            // the others. All of them are cancelled on STOP and restarted on START. A restart
            // replays agency collection, which is why both bind methods must cope with being
            // called again on the same view.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.agency.collect { agency -> bindAgencyContact(agency) } }
                launch { viewModel.agency.collect { agency -> bindAgencyTabs(agency) } }
                // Each emission maps the full ad list to UI models and resubmits it to the
                // adapter.
                launch { viewModel.ads.collect { ads -> adsAdapter.submitItems(ads.map { AdMapper.toAdUiModel(it) }, false) } }
                launch { viewModel.filters.collect { binding.chipFiltersList.bindFilters(it) } }
                launch { viewModel.filterPickerEvents.collect { filterNavigator.open(it) } }
                launch { viewModel.contactEvents.collect { presenter?.showContactFailure(it) } }
                launch {
                    viewModel.routeFlow.collect {
                        // The call routes are tracked as the agency's phone contact; several numbers open the call
                        // sheet, one is dialled (copied where the device has no telephony).
                        if (it is CallAgency || it is PhoneNumber) trackerProvider.track(AgencyContactRequestEvent(viewModel.agencyId, AgencyContactRequestEvent.Contact.PhoneContactType))
                        // Routing runs after the tracking line above, and any other route type is
                        // ignored.
                        when (it) {
                            is ContactAdvertiser -> openContact(it.args)
                            is CallAgency -> requireActivity().showPhonesDialog(ArrayList(it.phones), it.pagedAd, it.entryPoint, it.agencyId)
                            is PhoneNumber -> with(PhoneActionHandler(requireContext())) {
                                if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) dialNumber(it.phoneNumber) else copyNumber(it.phoneNumber)
                            }
                            else -> Unit
                        }
                    }
                }
                launch { viewModel.adClickEvents.collect { adClickHandler.onEvent(it) } }
                launch { viewModel.trackingEvents.collect { trackerProvider.track(it) } }
                // A new use case is built for every contact tracking event and executed with a
                // null argument.
                launch { viewModel.contactTrackingEvents.collect { TrackCallAdvertiserUseCase(contactsProvider, it).execute(null) } }
                launch { viewModel.errors.collect { fragmentHost?.onError(it) } }
                launch { collectAdRemovals() }
            }
        }
    }

    /**
     * Only Office.Agency shows the buttons, and Office.Court hides them. Any other Office type
     * leaves their visibility as it was. Null phones count as zero: no phones sets state 2, and
     * one or more sets 0. Each call adds another global layout listener, which receives the
     * observer so it can detach itself.
     */
    fun bindAgencyContact(agency: Office) {
        if (agency is Office.Agency) {
            val contactsCount = (agency.phones ?: emptyList()).size
            val contactButtons = binding.obneVanContact
            contactButtons.visibility = View.VISIBLE
            contactButtons.buttonsVisibilityState = if (contactsCount == 0) 2 else 0
            contactButtons.onContactItemClickListener = ContactItemClickListener(this)
            val viewTreeObserver = contactButtons.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(ContactButtonsLayoutListener(viewTreeObserver, contactButtons, this))
        } else if (agency is Office.Court) {
            binding.obneVanContact.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the tab and pager pair for every agency emission. The old listener is removed first
     * and the old mediator is detached before the adapter changes. For example, an agency with a
     * description and a schedule but no agents gets Overview, Description and Schedule. A tabIndex
     * of 5 is clamped to min(5, 2) = 2, the Schedule tab.
     */
    fun bindAgencyTabs(agency: Office) {
        tabSelectedListener?.let { binding.obneVanTabs.removeOnTabSelectedListener(it) }

        // The overview tab is always present, the others only when there is content for them
        val tabs = ArrayList<AgencySection>()
        // Overview is always first, which keeps the list non-empty and tabs.size - 1 never negative.
        tabs.add(AgencySection.Overview(agency))
        if (agency.description.isNotEmpty()) {
            tabs.add(AgencySection.Description(agency.name, agency.description))
        }
        if (agency.agents.isNotNullOrEmpty()) {
            tabs.add(AgencySection.Team(agency.name, agency.agents ?: emptyList()))
        }
        if (agency.schedule.isNotNullOrEmpty()) {
            tabs.add(AgencySection.Schedule(agency.name, agency.schedule ?: emptyList()))
        }

        // The old mediator's lambda captured the previous tabs list. Left attached, it could look
        // up positions from that list while the adapter changes.
        tabLayoutMediator?.detach()
        val pagerAdapter = binding.obneVanPager.adapter as? AgencyDetailPagerAdapter
        if (pagerAdapter != null) {
            pagerAdapter.sections = tabs
            // The ids are recomputed alongside the sections, so both lists keep the same length
            // and order.
            pagerAdapter.itemIds = tabs.map { it.hashCode().toLong() }
            pagerAdapter.notifyDataSetChanged()
        }

        // The lambda captures this call's tabs, so titles always come from the sections just given
        // to the adapter.
        val mediator = TabLayoutMediator(binding.obneVanTabs, binding.obneVanPager) { tab, position ->
            tab.text = getString(tabs[position].titleRes)
        }
        tabLayoutMediator = mediator
        mediator.attach()

        // Uses the tab from the arguments every time, so each new agency emission jumps back to
        // it, not to the tab the user last chose.
        val position = min(agencyParams.tabIndex, tabs.size - 1)
        binding.obneVanPager.setCurrentItem(position, false)
        // Added after setCurrentItem, so the programmatic initial selection is not reported to the
        // new listener.
        val listener = AgencyTabSelectedListener(this, agency.id, tabs)
        tabSelectedListener = listener
        binding.obneVanTabs.addOnTabSelectedListener(listener)
    }

    /**
     * Reached from the presenter and from ContactAdvertiser routes. The contact-list result is
     * ignored.
     */
    override fun openContact(args: ContactArguments) {
        advertiserListHandler.launchSafely(ContactAgencyListResultInput(args), requireActivity())
    }

    override fun openMessaging(
        it: LastMessagingThread?,
        args: ContactArguments?,
        agency: Agency?,
        agent: Agent?,
    ) {
    }

    /**
     * Wraps a TelviRoActivity intent in a BookVisitResultInput, so the outcome reaches the
     * AdListClickListener registered for bookVisitHandler.
     */
    override fun openCallResult(args: ContactArguments) {
        val intent = TelviRoActivity.Companion.IntentFactory.createIntent(requireContext(), args)
        bookVisitHandler.launchSafely(BookVisitResultInput(intent), requireActivity())
    }
}
