/*
 * Shows search results as an ad list inside a bottom sheet laid over a map child fragment, with a
 * SearchResultsViewModel assembled by hand from repositories and use cases in the viewModels
 * factory. The view model is built on first access from the Search parcelled under "search_args"
 * in the arguments. Setup that needs real view sizes runs once the root has been laid out, either
 * at once or from a one-shot layout listener. State collectors run while the view is STARTED, and
 * the first page is requested as soon as the view exists. Sheet motion and sheet state go to the
 * map child as fragment results under "search_results_request_key", to the view model as a
 * BottomSheetStatus, and to the host activity through listener interfaces captured in onAttach.
 */
package it.mivenia.android.search.results.presentation

import ad.list.AdAdapter as AdListAdapter
import it.mivenia.android.domain.DefaultListSizeRule
import search.results2.AdClickHandler
import search.results2.AdContactLambda
import search.results2.AdPositionUpdater
import search.results2.SearchAdSelectHandler
import search.results2.SearchListenerForwarder
import ad.datasource.AdRoomDataSource
import ad.listing.AdsFilterFactoryImpl
import ad.listing.SortOptionsBuilderFactoryImpl
import adinjection.AdInjector
import analytics.braze.ListingContactTracker
import android.database.ContentObserver
import app.ads.domain.AdsLocalizer
import app.ads.domain.BlacklistedAdsDependencies
import app.ads.domain.SavedAdsDependencies
import app.ads.domain.SortOrderListDependencies
import app.analytics2.NoOpTrackingListener
import app.core2.NetworkClients
import app.domain.mapper.AdDetailToAdResponseMapper
import app.filters.FiltersModule
import app.greylist.data.GreylistRepositoryImpl
import app.network.PolygonApi
import app.network.SearchApi
import app.polygons.PolygonsRepository
import app.providers.ServiceFactory
import app.search.events2.ChipFiltersManagerImpl
import app.search.events2.SearchActionDispatcher
import app.search.filter.DefaultFilterItemFactory
import app.search.mapping.SearchMapper
import app.search.polygons.FetchPolygonsSearchAreaDependencies
import app.session.UserRepository
import app.session.api.UserProviders
import app.util.viewModelFactory
import config.ConfigProvider
import data.AppDatabase
import environment.EnvironmentHelperFactory
import geo.GeoCoverage
import markers.MarkersRepositoryImpl
import network.api.MarkersApi
import network.api.SearchMapApi
import push.PushFactory
import search.LastViewTimestampUseCase
import search.SaveOrEditSearchUseCase
import search.SearchRepositoryHolder
import search.StoreSearchUseCase
import search.UpdateSearchLocationUseCase
import search.creation.CreateSearchFromFiltersUseCase
import search.wiring.createFiltersFactory
import search.wiring.createSearchManager
import search.wiring.createSearchRepository
import usecase.MarkPushAsReadUseCase
import android.content.Context
import java.text.NumberFormat
import app.analytics.fb.createFbEventLogger
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.transition.Fade
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.widgets.SnackbarStyler
import core.SearchModeListener as SlideListener
import app.telviro.BookVisitResultContract
import app.telviro.BookVisitResultInput
import app.auth.ViewClickHandler
import by.kirich1409.viewbindingdelegate.viewBinding
import app.callback.q_2
import search.results2.SearchResultsEventListener
import app.ui.clicks.ClickHandler
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import advertiser.contact.AdvertiserContactRouter
import advertiser.contact.ContactAgencyListResultInput
import app.contact.ContactArguments
import app.analytics2.EntryPoint
import app.core2.toAdUiModel
import app.search2.ListingsViewMode
import dimens.dimen
import dispatchers.DispatcherProvider
import app.emptystate.EmptyStateFactory
import activityresult.launch
import it.mivenia.android.ad.telviro.presentation.TelviRoActivity
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserActivityContract
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserViaMessagingActivity
import it.mivenia.android.core.databinding.FragmentSearchResultsBinding
import it.mivenia.android.filters.presentation.FiltersActivityContract
import it.mivenia.android.flags.BottomSheetStatus
import it.mivenia.android.markers.network.MarkersNetworkDataSourceImpl
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.map.data.MapSearchRepository
import it.mivenia.android.search.map.domain.KotlinSearchMapRuntimeEnvironment
import it.mivenia.android.search.presentation.SearchResultContract
import search.results2.SearchResultsViewModel
import search.results2.SearchResultItemState
import search.results2.ActionResultListener
import search.results2.AppBarOffsetListener
import search.results2.FilterClickHandler
import search.results2.SearchBundleHandler
import search.results2.SearchResultsActionHandler
import search.results2.SearchResultsAdListener
import search.results2.SearchResultsFragmentHandler
import search.results2.SearchResultsFragmentListener
import search.results2.SelectedFiltersResultListener
import search.results2.collectFeedbackState
import search.results2.collectFiltersState
import search.results2.collectListState
import search.results2.collectRouteDestination
import search.results2.collectSaveSearchButton
import search.results2.collectSnackBarState
import search.results2.collectToolbarState
import it.mivenia.android.utils.LockableBottomSheetBehavior
import kotlinx.coroutines.launch
import adlist.AdLoader
import app.search.ui.MapEvent
import logging.Log2
import lu.lorbevan.android.R
import mapsearch.state.MapSearchFragment
import network.NetworkObserver
import app.pickers.ExpandablePickerResultContract
import app.pickers.LocalityResultContract
import app.pickers.MultiSelectPickerDialogResultContract
import app.pickers.PickerDialogResultContract
import app.filters.PickerLauncher
import it.mivenia.android.domain.AppProvider
import app.search.async.ModeClickListener
import app.search.async.SearchActionClickListener
import theme.resolveColorInteractive
import app.media.UiUtils
import app.ui.resources.dpToPx
import picker.PickerResultContract

/**
 * Implements AdvertiserContactRouter.Navigator, so the router built in onCreate calls back into
 * openContact, openMessaging and openCallResult, and each of them starts one of the activity
 * result launchers declared below.
 */
class SearchResultsFragment :
    Fragment(R.layout.fragment_search_results),
    AdvertiserContactRouter.Navigator {

    /**
     * The five listeners are the host context cast in onAttach; each is null when the host doesn't
     * implement that interface, so every call on them goes through ?. and is then skipped.
     */
    private var slideListener: SlideListener? = null
    private var stateListener: StateListener? = null
    private var resultsListener: ResultsListener? = null
    /**
     * navigationListener and filtersListener are public vars, unlike the other three, so code
     * outside this class can read or replace them.
     */
    var navigationListener: NavigationListener? = null
    var filtersListener: FiltersListener? = null

    var topSnackbar: SnackbarStyler.SnackbarViewHolder? = null

    val binding by viewBinding(FragmentSearchResultsBinding::bind)
    /**
     * The factory lambda runs only on the first read of viewModel and not again while the
     * ViewModelStore keeps the instance, so the fragment must be attached by then because
     * requireContext and requireArguments are called inside it.
     */
    val viewModel: SearchResultsViewModel by viewModels {
        viewModelFactory(this) { savedStateHandle ->
            val context = requireContext()
            val arguments = requireArguments()
            // From API 34 the typed getParcelable is used; older releases read an untyped
            // Parcelable and cast it with as?, so a value of another type turns into null.
            val parcelable = if (Build.VERSION.SDK_INT >= 34) {
                arguments.getParcelable("search_args", Search::class.java)
            } else {
                arguments.getParcelable<Parcelable>("search_args") as? Search
            }
            // Throws when "search_args" is missing or isn't a Search, so callers must always put
            // it in the arguments.
            val search = parcelable!!
            val gson = AppProvider.gson()
            val appSettings = AppProvider.appSettings()
            val configProvider = ConfigProvider()
            val filtersFactory = FiltersModule.getFactory(context, null)
            val searchHandler = createFiltersFactory(context)
            val searchStoreProvider = createSearchRepository(context)
            val searchRepository = createSearchManager(context)
            val adRepository = EnvironmentHelperFactory.create(context)
            val adHelper = AdInjector.adHelper(context)
            val adDetailToAdResponseMapper = AdDetailToAdResponseMapper(gson)
            val sortOptionsBuilderFactory = SortOptionsBuilderFactoryImpl(adHelper)
            // mobile.json calls go through the Gson client; the markers through the JSON API's.
            val retrofit = NetworkClients.retrofit()
            // No geocoding bounding box is configured, so no framing is sent with the map search.
            val environment = KotlinSearchMapRuntimeEnvironment(
                appSettings,
                retrofit.create(PolygonApi::class.java),
                gson,
                adHelper,
                emptyList(),
                AdsFilterFactoryImpl(context, filtersFactory.filterModels, ServiceFactory.provideGeoManagers(context), adHelper)
                    .createAdsFilters()!!,
                filtersFactory.getConfig()
            )
            // The Room-backed data source gets an anonymous ContentObserver that overrides
            // nothing, so any change it is told about causes no work here; the same AppDatabase
            // instance supplies the ad detail and greylist DAOs.
            val mapSearchRepository = MapSearchRepository(
                environment,
                retrofit.create(SearchApi::class.java),
                SearchMapper,
                AdRoomDataSource(
                    AppDatabase.getInstance(context).adDetailDao(), UserProviders.createUserManager(context), gson,
                    GreylistRepositoryImpl(AppDatabase.getInstance(context).greylistDao()),
                    context.contentResolver, object : ContentObserver(null) {}
                ),
                gson,
                configProvider
            )
            // Markers come from both clients: SearchMapApi from the Gson retrofit and MarkersApi
            // from apiRetrofit, which throws here if apiRetrofit is null.
            val markersRepository = MarkersRepositoryImpl(
                MarkersNetworkDataSourceImpl(
                    retrofit.create(SearchMapApi::class.java),
                    NetworkClients.apiRetrofit!!.create(MarkersApi::class.java),
                    environment,
                    gson
                ),
                environment,
                searchHandler,
                appSettings,
                DispatcherProvider()
            )
            // Zone search is allowed when the zone polygons have an address to be fetched from.
            val zoneSearchAllowed = appSettings.getPolygonsUrl().isNotEmpty()
            // Arguments are positional and must keep the constructor's order. Both tracking slots
            // of SearchActionDispatcher get NoOpTrackingListener. The default sort order from
            // AppProvider is forced with !!, so a null there makes the factory throw.
            SearchResultsViewModel(
                savedStateHandle,
                SearchActionDispatcher(searchStoreProvider, filtersFactory, NoOpTrackingListener, NoOpTrackingListener),
                searchStoreProvider,
                AdLoader(adRepository),
                DefaultFilterItemFactory(),
                DefaultListSizeRule(),
                appSettings,
                filtersFactory,
                ChipFiltersManagerImpl(AppProvider.remoteFlags, searchStoreProvider, sortOptionsBuilderFactory, filtersFactory, configProvider),
                GeoCoverage(AppProvider.geometryComponent(), configProvider),
                searchHandler,
                markersRepository,
                mapSearchRepository,
                FetchPolygonsSearchAreaDependencies(mapSearchRepository, PolygonsRepository(context), zoneSearchAllowed, configProvider),
                AdsLocalizer(adRepository),
                CreateSearchFromFiltersUseCase(searchHandler, filtersFactory, configProvider),
                UpdateSearchLocationUseCase(searchRepository, configProvider),
                LastViewTimestampUseCase(searchRepository, configProvider),
                StoreSearchUseCase(searchRepository, configProvider),
                SortOrderListDependencies(sortOptionsBuilderFactory, configProvider),
                MarkPushAsReadUseCase(PushFactory.create(context), searchRepository, configProvider),
                SaveOrEditSearchUseCase(searchRepository, ListingContactTracker(context)),
                SearchRepositoryHolder(searchRepository),
                SavedAdsDependencies(adRepository, adDetailToAdResponseMapper, 15),
                BlacklistedAdsDependencies(adRepository, adDetailToAdResponseMapper),
                UserRepository(AppDatabase.getInstance(context).userDao()),
                AppProvider.provider.getDefaultSortOrder()!!,
                search
            )
        }
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var router: AdvertiserContactRouter

    /**
     * Lifecycle observer that notifies the network availability changes
     */
    private val lifecycleObserver by lazy { NetworkObserver(this, networkListener) }

    /**
     * lifecycleObserver is declared above but lazy, so this lambda already exists when
     * onViewCreated first reads the observer.
     */
    private val networkListener: (Boolean) -> Unit = {
        Log2.debug("SearchResultsViewModel", "Network is available $it")
        if (it) {
            // The snackbar is hidden only when the network comes back; on loss it is left as it
            // is, and networkAvailable is updated in both cases.
            viewModel.snackBarState.value = SearchResultItemState.Invisible
        }
        viewModel.networkAvailable.value = it
    }

    // Activity result contracts -----------------------------------
    val filtersLauncher =
        registerForActivityResult(FiltersActivityContract(), SearchResultsEventListener(this, 0)::d)
    /**
     * All launchers are created in property initialisers because registerForActivityResult must be
     * called before the fragment reaches CREATED; registering later, such as in a click handler,
     * throws.
     */
    val pickerResultLauncher =
        registerForActivityResult(PickerResultContract(), SearchResultsFragmentHandler(this, 0)::onResult)
    /**
     * Passed to PickerLauncher as the expandable picker launcher.
     */
    private val searchLauncher =
        registerForActivityResult(ExpandablePickerResultContract(), SearchResultsFragmentListener(this)::onResult)
    /**
     * Passed to PickerLauncher as the multi-select picker dialog launcher.
     */
    private val mapLauncher = registerForActivityResult(
        MultiSelectPickerDialogResultContract(),
        SearchResultsActionHandler(this, 0)::onResult
    )
    val localityLauncher =
        registerForActivityResult(LocalityResultContract(), SearchResultsAdListener(this, 1)::onResult)
    val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        q_2(this, 21)::d
    )
    /**
     * Shared by openMessaging and openCallResult; both wrap their intent in BookVisitResultInput,
     * so their results reach the same handler.
     */
    private val messagingLauncher =
        registerForActivityResult(BookVisitResultContract(), SearchResultsEventListener(this, 1)::d)
    /**
     * Used only by openContact, with ContactAgencyListResultInput.
     */
    private val contactLauncher =
        registerForActivityResult(ContactAdvertiserActivityContract(), SearchResultsFragmentHandler(this, 1)::onResult)
    /**
     * Passed to PickerLauncher as the plain picker dialog launcher.
     */
    private val bookVisitLauncher =
        registerForActivityResult(PickerDialogResultContract(), SearchResultsAdListener(this, 0)::onResult)
    val editSearchLauncher =
        registerForActivityResult(SearchResultContract(), SearchResultsActionHandler(this, 1)::onResult)

    // Helper to open the pickers --------------------------
    val resultsHelper by lazy {
        // Lazy because requireActivity and parentFragmentManager need an attached fragment; it is
        // built on first use and then reused across view recreations.
        PickerLauncher(
            requireActivity(),
            parentFragmentManager,
            expandablePickerLauncher = searchLauncher,
            multiSelectPickerDialogLauncher = mapLauncher,
            pickerDialogLauncher = bookVisitLauncher,
        )
    }

    /**
     * Pixel sizes read through the dimen delegate; imageHeight goes to the adapter, and
     * sheetPeekOffset is added to the offset sent to the map while sliding.
     */
    private val imageHeight by dimen(R.dimen.adview_listing_image_height)
    private val sheetPeekOffset by dimen(R.dimen.dimen64)

    // Sheet -----------------------------------------------------
    internal var sheetBehavior: LockableBottomSheetBehavior<*>? = null

    /**
     * Added to the behavior in setupBottomSheet and removed in onDestroyView; because one instance
     * is reused, each new view registers it once.
     */
    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // The behavior reports 0 when collapsed and 1 when fully expanded, and it can't go
            // negative because the sheet isn't hideable. Only the lower half of the travel is
            // forwarded: 0.3 reaches the host, 0.7 doesn't.
            if (slideOffset < 0.5f) {
                slideListener?.updateBottomNavigationOffset(slideOffset)
            }
            // Example: a sheet 2000 px tall whose top is at 1200 gives 800, plus sheetPeekOffset;
            // with a 168 px offset the map receives 968.
            val offset = bottomSheet.height - bottomSheet.top + sheetPeekOffset

            // Send data to map fragment
            childFragmentManager.setFragmentResult(
                "search_results_request_key",
                bundleOf(
                    "bottom_sheet_offset_key" to offset
                )
            )
        }

        // The first when updates the buttons and touch interception for the settled states. Only a
        // fully expanded sheet stops intercepting touches; every other state, including dragging
        // and settling, intercepts them.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // The switch button is shown again only here; the half-expanded branch just
                    // extends it, so after a drag hid it, it stays hidden until the sheet is fully
                    // expanded.
                    binding.switchListMap.extend()
                    binding.switchListMap.show()

                    notifySheetState(newState)
                    // The host is told 1 for expanded and half-expanded and 0 for collapsed;
                    // dragging and settling send nothing.
                    stateListener?.onSheetStateRequested(1)
                    binding.searchBottomSheet.root.interceptTouches = false
                }

                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    binding.switchListMap.extend()
                    notifySheetState(newState)
                    stateListener?.onSheetStateRequested(1)
                    binding.searchBottomSheet.root.interceptTouches = true
                }

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    binding.saveOrEditSearch.extend()
                    // The list jumps back to its first ad whenever the sheet collapses, so
                    // reopening it always starts at the top.
                    binding.searchBottomSheet.adListView.adsView.scrollToPosition(0)

                    notifySheetState(newState)
                    stateListener?.onSheetStateRequested(0)
                    binding.searchBottomSheet.root.interceptTouches = true
                }

                else -> {
                    // Reached for transient states such as dragging and settling.
                    binding.switchListMap.hide()
                    binding.searchBottomSheet.root.interceptTouches = true
                }
            }

            // Only the three settled states map to a BottomSheetStatus; other states give null, so
            // the view model isn't updated mid-motion.
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> BottomSheetStatus.EXPANDED
                BottomSheetBehavior.STATE_HALF_EXPANDED -> BottomSheetStatus.HALF
                BottomSheetBehavior.STATE_COLLAPSED -> BottomSheetStatus.COLLAPSED
                else -> null
            }?.let {
                viewModel.setBottomSheetStatus(it)
            }
        }
    }

    private val bottomNavHeight by dimen(R.dimen.bottom_nav_bar_height)

    /**
     * Default half-expanded ratio. updateSheetOffset replaces it before setupBottomSheet reads it.
     */
    private var sheetSlideOffset = 0.5f

    /**
     * Created in setupAdList on each new view; null until then.
     */
    var adListAdapter: AdListAdapter? = null

    /**
     * The casts use as?, so a host that implements none of these interfaces is accepted and its
     * listeners stay null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        slideListener = context as? SlideListener
        stateListener = context as? StateListener
        resultsListener = context as? ResultsListener
        navigationListener = context as? NavigationListener
        filtersListener = context as? FiltersListener
    }

    /**
     * The router is built here because its logger needs a context and the launchers it calls into
     * already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router = AdvertiserContactRouter(
            this,
            createFbEventLogger(requireContext()),
            null
        )

        // These three listeners are registered on the parent fragment manager with this fragment
        // as lifecycle owner, so a result with the same key sent from elsewhere is delivered once
        // this fragment is at least STARTED.
        setFragmentResultListener("1230", SearchBundleHandler(this))

        setFragmentResultListener("9002", ActionResultListener(this))

        setFragmentResultListener("1003", SelectedFiltersResultListener(this))

        // Results from the map child come in on the child fragment manager under
        // "map_request_key".
        childFragmentManager.setFragmentResultListener("map_request_key", this, SearchResultsFragmentListener(this))
    }

    /**
     * Removes the extend and shrink animation listeners from both extended buttons when present,
     * and detaches sheetCallback so the old view's behavior no longer calls into this fragment.
     */
    override fun onDestroyView() {
        with(binding.switchListMap) {
            scrollListener?.let { removeOnExtendAnimationListener(it) }
            offsetListener?.let { removeOnShrinkAnimationListener(it) }
        }
        with(binding.saveOrEditSearch) {
            scrollListener?.let { removeOnExtendAnimationListener(it) }
            offsetListener?.let { removeOnShrinkAnimationListener(it) }
        }
        sheetBehavior?.removeBottomSheetCallback(sheetCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same lazy NetworkObserver is added to each new view lifecycle, so it follows the
        // view's lifetime rather than the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        val root = binding.root
        // Sizes are valid only after a layout pass with nothing pending. updateSheetOffset needs
        // the root height and setupSwitchMapButton the app bar height, so otherwise the whole
        // setup waits for the first layout.
        if (root.isLaidOut && !root.isLayoutRequested) {
            // updateSheetOffset must come before setupBottomSheet, which copies sheetSlideOffset
            // into halfExpandedRatio.
            updateSheetOffset()
            setupBottomSheet()
            setupSaveSearchButton()
            setupSwitchMapButton(binding.appbar.height)
            setupAdList()
            addMapFragment()
            setupAppBar()
            binding.chipFiltersList.setOnFilterClickListener(FilterClickHandler(this))
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener removes itself first so the setup runs once; without this each
                    // later layout would build a new adapter and add sheetCallback again.
                    v.removeOnLayoutChangeListener(this)
                    updateSheetOffset()
                    setupBottomSheet()
                    setupSaveSearchButton()
                    setupSwitchMapButton(binding.appbar.height)
                    setupAdList()
                    addMapFragment()
                    setupAppBar()
                    // this@SearchResultsFragment is needed because inside the anonymous listener
                    // this refers to the listener.
                    binding.chipFiltersList.setOnFilterClickListener(FilterClickHandler(this@SearchResultsFragment))
                }
            })
        }

        // Each collector runs in its own child coroutine so one suspending collect doesn't hold
        // back the others; all are cancelled on STOP and started again on START.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectToolbarState() }
                launch { collectListState() }
                launch { collectFiltersState() }
                launch { collectRouteDestination() }
                launch { collectSnackBarState() }
                launch { collectFeedbackState() }
                launch { collectSaveSearchButton() }
            }
        }

        // Runs on every view creation right away, without waiting for the deferred layout setup.
        viewModel.loadList(0, MapEvent.SearchResults)
    }

    /**
     * Send the current bottom sheet state to the child fragments (map)
     */
    private fun notifySheetState(newState: Int) {
        // Shares the request key with the slide offsets but uses a different bundle key. A new
        // result for a key replaces any still-pending one, so if the map isn't listening yet only
        // the latest bundle, offset or state, reaches it.
        childFragmentManager.setFragmentResult(
            "search_results_request_key",
            bundleOf("bottom_sheet_state_key" to newState)
        )
    }

    /**
     * The result comes back through contactLauncher's handler.
     */
    override fun openContact(args: ContactArguments) {
        val input = ContactAgencyListResultInput(args)
        contactLauncher.launch(input, requireActivity())
    }

    /**
     * Nothing is launched when lastThread or args is null; agency and agent may be null and are
     * passed on as they are.
     */
    override fun openMessaging(lastThread: LastMessagingThread?, args: ContactArguments?, agency: Agency?, agent: Agent?) {
        val intent = ContactAdvertiserViaMessagingActivity.createIntent(
            requireContext(),
            lastThread ?: return,
            args ?: return,
            agency,
            agent
        )
        messagingLauncher.launch(BookVisitResultInput(intent), requireActivity())
    }

    /**
     * Uses messagingLauncher as well, so call results and messaging results share one handler.
     */
    override fun openCallResult(args: ContactArguments) {
        val intent = TelviRoActivity.Companion.IntentFactory.createIntent(requireContext(), args)
        messagingLauncher.launch(BookVisitResultInput(intent), requireActivity())
    }

    /**
     * Half expanded ratio of the sheet, taking the bottom navigation bar height into account
     */
    private fun updateSheetOffset() {
        val rootHeight = binding.root.height.toFloat()
        // Example: a root 2000 px tall and a 150 px navigation bar give 0.5 + 0.075 = 0.575; a
        // root with zero height keeps 0.5 instead of dividing by zero.
        sheetSlideOffset = if (rootHeight > 0f) 0.5f + bottomNavHeight / rootHeight else 0.5f
    }

    /**
     * Show the results count when it is available, otherwise the number isn't shown
     */
    fun setResultsCount(count: Int?) {
        // A null count is treated as 0.
        val total = count ?: 0
        with(binding.searchBottomSheet.totalResults) {
            // Only a positive count shows text, and the plural is chosen from total; 0 or null
            // clears it. NumberFormat uses the default locale, so 12345 may show as "12,345" or
            // "12.345".
            text = if (total > 0) {
                resources.getQuantityString(R.plurals.__l__ld_risultati, total, NumberFormat.getInstance().format(total))
            } else {
                null
            }
        }
    }

    /**
     * Initialise the list into the bottom sheet with the adapter
     */
    private fun setupAdList() {
        // The grid layout is used when the grid_span integer resource is above 1.
        val isGrid = resources.getInteger(R.integer.grid_span) > 1
        val sheetList = binding.searchBottomSheet.adListView

        // A new adapter is created for each view and kept in adListAdapter.
        adListAdapter = AdListAdapter(
            isGrid,
            true,
            imageHeight = imageHeight,
            onItemClick = AdClickHandler(this),
            onSaveClick = AdContactLambda(this),
            // The card's message button: the contact form for its ad, sent to the ad's advertiser.
            onContactClick = { item, position ->
                item.ad?.let { ad ->
                    val agency = ad.agency
                    // Null-safe agency reads: a missing agency gives null ids and names, isAgency
                    // == true turns null into false, and phones falls back to an empty list. The
                    // ad's list position is sent twice, once inside the UI model and once on its
                    // own.
                    openContact(ContactArguments(ad.id, null, toAdUiModel(ad, null, position, ListingsViewMode.ListMode), agency?.idagenzia, agency?.name,
                        agency?.courtid, null, agency?.isAgency == true, agency?.phones.orEmpty(), position, ListingsViewMode.ListMode, EntryPoint.SearchResultsList))
                }
            },
            onBlacklistClick = SearchAdSelectHandler(this),
            onPageSelected = AdPositionUpdater(this),
            onGalleryImageSelected = SearchListenerForwarder(this),
        )

        // Load-more requests from the list go to SearchResultsAdListener.
        sheetList.setAdapter(adListAdapter!!)
        sheetList.setOnLoadMoreAdsListener(SearchResultsAdListener(this, 2))

        val listBinding = sheetList.binding
        with(listBinding.adsView) {
            // Bottom padding equal to the navigation bar, with clipToPadding off, lets the last ad
            // scroll above the bar while the rows still draw under it.
            setPadding(paddingLeft, paddingTop, paddingRight, bottomNavHeight)
            clipToPadding = false
        }
        sheetList.setOnAdsListScrollListener(SearchResultsActionHandler(this, 2))

        val emptyView = EmptyStateFactory(requireContext())
            .createEmptyState(3, false)
        // When the factory returns null, no empty view is installed.
        emptyView?.let { sheetList.setupEmptyView(it) }

        // The empty view container starts hidden.
        listBinding.emptyViewContainer.visibility = View.GONE

        // Align the empty view to the top with a fixed margin.
        with(listBinding.emptyView) {
            (layoutParams as FrameLayout.LayoutParams).apply {
                // The params are changed in place and then set again, so the view lays itself out
                // with the new gravity and the 40 dp top margin.
                gravity = Gravity.TOP
                topMargin = dpToPx(40)
            }.also {
                layoutParams = it
            }
        }
    }

    /**
     * Set up the app bar drag callback and the header buttons
     */
    private fun setupAppBar() {
        // The cast accepts a null behavior, and the drag callback is set only when one is present;
        // any other non-null behavior type makes the cast throw.
        val behavior = (binding.appbar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior?
        behavior?.setDragCallback(AppBarOffsetListener())

        binding.headerContainer.setOnClickListener(ClickHandler(this, 22))

        binding.buttonBack.setOnClickListener(ModeClickListener(this, 1))
    }

    /**
     *  Set the bottom sheet to open with the right state
     */
    private fun setupBottomSheet() {
        // The initial state comes from the remote flag: COLLAPSED and EXPANDED map directly, and
        // any other value, HALF or null, opens the sheet half-expanded.
        val sheet: View = binding.searchBottomSheet.root
        val status = AppProvider.remoteFlags.getBottomSheetStatus(null)

        val newState = when (status) {
            BottomSheetStatus.COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
            BottomSheetStatus.EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
            else -> BottomSheetBehavior.STATE_HALF_EXPANDED
        }
        // The sheet's layout must declare a LockableBottomSheetBehavior, otherwise this cast
        // throws.
        sheetBehavior = (BottomSheetBehavior.from(sheet) as LockableBottomSheetBehavior<out View>).apply {
            // Keeps track of the sheet motion to update the other views
            addBottomSheetCallback(sheetCallback)

            // The collapsed sheet shows a strip as tall as the bottom navigation bar.
            peekHeight = bottomNavHeight
            // Not hideable, so STATE_HIDDEN and negative slide offsets can't occur.
            this.isHideable = false
            halfExpandedRatio = sheetSlideOffset
            this.state = newState
        }
    }

    /**
     * Load the map if it isn't present yet
     */
    private fun addMapFragment() {
        // After recreation the child manager restores the map under its tag, so the map is added
        // only when no MapSearchFragment is found.
        val fragment = childFragmentManager.findFragmentByTag("MapSearchFragment")

        if ((fragment as? MapSearchFragment) == null) {
            // allowStateLoss lets the commit go through after state has been saved, at the cost of
            // this addition possibly being lost.
            childFragmentManager.commit(allowStateLoss = true) {
                setReorderingAllowed(true)
                // reenterTransition isn't a member of the transaction, so this sets the fade on
                // this fragment, targeting the map container.
                reenterTransition = Fade().addTarget(binding.fragmentMapContainer)
                add(
                    R.id.fragment_map_container,
                    MapSearchFragment().apply {
                        arguments = bundleOf("args_apply_margin" to false)
                    },
                    "MapSearchFragment"
                )
            }
        }
    }

    /**
     * Set up the save search button
     */
    private fun setupSaveSearchButton() {
        with(binding.saveOrEditSearch) {
            (layoutParams as CoordinatorLayout.LayoutParams).apply {
                // The bottom margin is the dimen8 spacing plus the navigation bar height, so the
                // button sits above the bar.
                bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen8) + bottomNavHeight
            }
            setExtendMotionSpecResource(R.animator.extended_fab_search_expand_motion_spec)
            setShrinkMotionSpecResource(R.animator.extended_fab_search_shrink_motion_spec)
            // Tied to the ad list's RecyclerView, the same view the switch button is tied to.
            attachToRecyclerView(binding.searchBottomSheet.adListView.adsView)
            setOnClickListener(SearchActionClickListener(this@SearchResultsFragment, 2))
        }
    }

    /**
     * Set up the list/map switch button
     */
    private fun setupSwitchMapButton(translationY: Int) {
        with(binding.switchListMap) {
            text = getString(R.string._mappa)
            icon = UiUtils.getDrawable(
                requireContext(),
                R.drawable.ic_map,
                resolveColorInteractive(
                    requireContext()
                )
            )
            // translationY is the app bar height passed from onViewCreated. Example: if dimen40 is
            // 120 px and the app bar is 168 px, the button sits 288 px from the top.
            val topMargin = resources.getDimensionPixelSize(R.dimen.dimen40) + translationY
            (layoutParams as CoordinatorLayout.LayoutParams).apply { this.topMargin = topMargin }

            setExtendMotionSpecResource(R.animator.extended_fab_map_expand_motion_spec)
            setShrinkMotionSpecResource(R.animator.extended_fab_map_shrink_motion_spec)
            attachToRecyclerView(binding.searchBottomSheet.adListView.adsView)
            setOnClickListener(ViewClickHandler(this@SearchResultsFragment, 27))
        }
    }

    /**
     * Implemented by the host; the sheet callback calls it with 1 for expanded and half-expanded
     * and 0 for collapsed.
     */
    fun interface StateListener {

        fun onSheetStateRequested(nextState: Int)
    }

    /**
     * Implemented by the host activity and captured in onAttach as resultsListener.
     */
    fun interface ResultsListener {

        fun onSearchReady()
    }

    /**
     * Implemented by the host activity and captured in onAttach as the public filtersListener.
     */
    fun interface FiltersListener {

        fun onPushCountChanged()
    }

    /**
     * Implemented by the host activity and captured in onAttach as the public navigationListener.
     */
    fun interface NavigationListener {

        fun attachSnackbar(holder: SnackbarStyler.SnackbarViewHolder)
    }

    companion object
}
