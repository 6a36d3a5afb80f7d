/*
 * Shows a paged list of ads whose kind and starting sort order come from the fragment arguments,
 * with list logic held in AdsListViewModel and a view model shared with the parent fragment.
 * Adapter clicks and load-more requests go to the view model. Its navigation events come back here
 * and are turned into activity launches, and the result of a login, detail or note screen reloads
 * the first page. Content observers on the sync URIs mark loading or reload the list. Counts from
 * the view model's count source go to a listener found at attach time.
 */
package it.mivenia.android.ad.collection.presentation

import activityresult.launch
import ad.list.AdListDelegateImpl as AdListDelegate
import ad.list.AdAdapter as AdsListAdapter
import ad.list.AdsListContainerViewModel
import ad.list.AdsListViewModel
import ad.list.CountListener as OnSizeListChangedListener
import ad.list.ResultsCountFormatter
import ad.list.collectUiState
import ad.list.collectAdListView
import ad.list.ListStateCollector
import ad.list.collectItemPosition
import ad.list.AdsErrorCollectorJob
import ad.list.AdsLoadingCollectorJob
import ad.list.AdUnavailableCollector
import ad.list.collectSelection
import ad.list.collectSnackbarEvents
import ad.detail.AdDetailNoteResultInput
import app.navigation.AdDetail3
import app.navigation.InsertNote
import app.navigation.LoginAction
import androidx.lifecycle.viewModelScope
import notes.NoteInput
import profile.login.LoginActivityResultInput
import app.ads.domain.AdsLocalizer as AdsLoader
import app.ads.domain.AdsRepositoryHolder
import advertiser.contact.AdvertiserContactRouter
import advertiser.contact.ContactAgencyListResultInput
import advertiser.contact.MessagingThreadDetailResultInput
import app.analytics2.AnalyticsManager
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.telviro.BookVisitResultContract
import app.telviro.BookVisitResultInput
import com.google.gson.internal.c_2
import app.contact.ContactArguments
import environment.EnvironmentHelperFactory
import il.AnalyticsEvents
import it.mivenia.android.ad.telviro.presentation.TelviRoActivity
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserActivityContract
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserViaMessagingContract
import it.mivenia.android.ad.detail.notes.presentation.NoteResultContract
import it.mivenia.android.ad.detail.presentation.AdDetailActivityContract
import it.mivenia.android.core.databinding.FragmentAdsListBinding
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.profile.login.LoginContract
import kotlinx.coroutines.launch
import app.migration2.FlagAdapter
import app.migration2.MigrationFlagStore
import app.analytics.fb.createFbEventLogger
import lu.lorbevan.android.R
import ad.listing.AdClickTracker2 as AdMapper
import observer.LifecycleContentObserver
import source.AdsSource
import source.CountSource
import source.MigrationSource
import analytics.braze.SearchUtils
import app.session.api.UserProviders
import app.util.viewModelFactory

class AdsListFragment : Fragment(R.layout.fragment_ads_list), AdvertiserContactRouter.Navigator {

	companion object

	internal val binding by c_2.f0(
		this,
		{ fragment: Fragment -> FragmentAdsListBinding.bind(fragment.requireView()) },
		{},
	)

	/**
	 * Selects the variant of the screen: 0 gets a close button and actions mode 2, 1 can show
	 * notes, 2 is tracked on every resume. A missing key reads as 0, but missing arguments throw.
	 */
	internal val listType by lazy { requireArguments().getInt("arg_ads_list_type", 0) }
	private val waitForSync by lazy { requireArguments().getBoolean("arg_wait_for_sync") }
	/**
	 * Unlike the two fields above, this tolerates a fragment with no arguments and then shows the
	 * toolbar.
	 */
	private val isToolbarVisible by lazy { arguments?.getBoolean("arg_is_toolbar_visible", true) ?: true }
	private val initialOrderField by lazy {
		// Without an argument the list starts sorted by the last view timestamp, newest first,
		// using the direction default below.
		arguments?.getString("arg_initial_order_field", null) ?: "lastview_timestamp"
	}
	private val initialOrderDirection by lazy {
		arguments?.getString("arg_initial_order_direction", null) ?: "DESC"
	}

	private val listingImageHeight by lazy { resources.getDimensionPixelSize(R.dimen.adview_listing_image_height) }

	/**
	 * The owner is the parent fragment, so this instance is shared with it and with its other
	 * children; a fragment that is not nested throws on first access.
	 */
	internal val parentViewModel by viewModels<AdsListContainerViewModel>(
		ownerProducer = { requireParentFragment() },
	)

	/**
	 * The lambda runs only when the view model is first created, so first access must come after
	 * attach, because it needs requireContext. The same FlagAdapter and listType are passed to
	 * both the delegate and the view model, so both read the same flags.
	 */
	val viewModel: AdsListViewModel by viewModels {
		viewModelFactory(this) {
			val context = requireContext()
			val environmentHelper = EnvironmentHelperFactory.create(context)
			val userManager = UserProviders.createUserManager(context)
			val flagAdapter = FlagAdapter(userManager, listType)
			val migrationStore = MigrationFlagStore(context)
			val adFavoriteStore = AdsSource(environmentHelper, AppProvider.gson())
			val adCache = CountSource(environmentHelper)
			val adsRepositoryHolder = AdsRepositoryHolder(environmentHelper)
			val adsRepository = MigrationSource(environmentHelper.diskRepository)
			val delegate = AdListDelegate(
				listType,
				AdMapper(),
				createFbEventLogger(context),
				flagAdapter,
				AdsLoader(environmentHelper),
			)
			AdsListViewModel(
				listType,
				migrationStore,
				waitForSync,
				adFavoriteStore,
				adCache,
				adsRepositoryHolder,
				adsRepository,
				flagAdapter,
				delegate,
				initialOrderField,
				initialOrderDirection,
			)
		}
	}

	// Listeners
	private var sizeListChangedListener: OnSizeListChangedListener? = null

	/**
	 * Set in onCreate; any contact routing before that throws.
	 */
	lateinit var presenter: AdvertiserContactRouter

	// Callbacks
	private val loginLauncher = registerForActivityResult(LoginContract()) { reloadAds() }

	private val contactFormLauncher = registerForActivityResult(
		ContactAdvertiserActivityContract(),
	) { }

	private val adDetailLauncher = registerForActivityResult(
		AdDetailActivityContract(),
	) { reloadAds() }

	private val notesLauncher = registerForActivityResult(NoteResultContract()) { reloadAds() }

	private val bookVisitLauncher = registerForActivityResult(
		BookVisitResultContract(),
	) { }

	private val messagingLauncher = registerForActivityResult(
		ContactAdvertiserViaMessagingContract(),
	) { }

	private lateinit var analyticsManager: AnalyticsManager

	/**
	 * A login, a note or the detail screen may have changed the stored ads, so the list is read
	 * again from its first page.
	 */
	private fun reloadAds() {
		// Runs in the view model's scope, so a reload started as a result arrives is not cancelled
		// when the view is destroyed.
		viewModel.viewModelScope.launch { viewModel.loadFirstPage() }
	}

	private lateinit var adsListAdapterHelper: ResultsCountFormatter

	///////////////////////////////////////////////////////////////////////////
	// Contact router delegate
	///////////////////////////////////////////////////////////////////////////

	override fun openContact(args: ContactArguments) {
		contactFormLauncher.launch(ContactAgencyListResultInput(args), requireActivity())
	}

	override fun openMessaging(
		thread: LastMessagingThread?,
		args: ContactArguments?,
		agency: Agency?,
		agent: Agent?,
	) {
		// The elvis returns leave the method without launching anything when thread or args is
		// null, while agency and agent may be null.
		messagingLauncher.launch(
			MessagingThreadDetailResultInput(thread ?: return, args ?: return, agency, agent),
			requireActivity(),
		)
	}

	override fun openCallResult(args: ContactArguments) {
		// The call screen is passed as a ready intent and its result is ignored, so no reload
		// follows it.
		val intent = TelviRoActivity.Companion.IntentFactory.createIntent(requireContext(), args)
		bookVisitLauncher.launch(BookVisitResultInput(intent), requireActivity())
	}

	///////////////////////////////////////////////////////////////////////////
	// Lifecycle
	///////////////////////////////////////////////////////////////////////////

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// The host activity takes precedence over the parent fragment. When neither implements the
		// listener it stays null and count changes are dropped.
		when {
			context is OnSizeListChangedListener -> {
				sizeListChangedListener = context
			}

			parentFragment is OnSizeListChangedListener -> {
				sizeListChangedListener = parentFragment as OnSizeListChangedListener
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		analyticsManager = AnalyticsManager

		val context = requireContext()
		presenter = AdvertiserContactRouter(
			this,
			createFbEventLogger(context),
			null,
		)
	}

	override fun onDetach() {
		super.onDetach()

		// Dropped so the fragment keeps no reference to the host after it is detached.
		sizeListChangedListener = null
	}

	override fun onResume() {
		super.onResume()

		// Checked on each resume, so returning to a type 2 list logs the event again.
		if (listType == 2) {
			analyticsManager.track(AnalyticsEvents.AdsListViewed)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Reads the lazy value once for the toolbar and adapter setup below.
		val listType = listType
		// Setup toolbar
		binding.toolbar.run {

			// A hidden toolbar wins over listType; only type 0 with a visible toolbar keeps it,
			// and every other type hides it.
			if (!isToolbarVisible) {

				visibility = View.GONE

			} else if (listType == 0) {

				// The toolbar becomes the activity's action bar, which needs an AppCompatActivity
				// host, and its close button finishes the whole activity rather than popping the
				// fragment.
				setNavigationIcon(R.drawable.ic_cross)
				setNavigationIconTint(
					SearchUtils.resolveColorOnSurfaceMediumContrast(requireContext()),
				)
				title = ""

				(requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

				setNavigationOnClickListener {
					requireActivity().finish()
				}

			} else {

				visibility = View.GONE
			}
		}

		binding.adListView.apply {

			// Grid settings
			val gridMode = resources.getInteger(R.integer.grid_span) > 1
			// With grid_span 2, gridMode is true, so the gallery is blocked and the carousel stays
			// enabled; with 1 the gallery is allowed.
			val carouselEnabled = true
			val minimumHeightPx = listingImageHeight

			// Create list adapter
			val adapter = AdsListAdapter(
				galleryBlocked = gridMode,
				carouselEnabled = carouselEnabled,
				imageHeight = minimumHeightPx,
				// Setup action on item click
				onItemClick = { ad, position ->
					viewModel.openAd(ad, position)
				},
				// Setup action on item store added
				onSaveClick = { _, position ->
					viewModel.viewModelScope.launch { viewModel.setAdSaved(position, true) }
				},
				// Setup action on item store remove
				onNoteChanged = { ad, position ->
					viewModel.onItemClick(position, ad.id, ad.note.orEmpty())
				},
				// Blacklist settings
				onBlacklistClick = { _, position ->
					viewModel.viewModelScope.launch { viewModel.setItemSaved(position) }
				},
				// BookVisit and advertiser contact happen on the ad's detail screen
				onBookClick = { ad, position -> viewModel.openAd(ad, position) },
				onContactClick = { ad, position ->
					viewModel.openAd(ad, position)
				},
			).apply {
				// Notes appear only on type 1 lists and only while the app-wide note setting is
				// on; type 0 uses actions mode 2 and every other type uses mode 3.
				noteEnabled = listType == 1 && AppProvider.getInstance().isNoteEnabled
				actionsViewMode = if (listType == 0) 2 else 3
			}

			setAdapter(adapter)
			// The reported position is not used; each request asks the view model for the next
			// page with loadAds(false).
			setOnLoadMoreAdsListener(object : AdListView.OnLoadMoreAdsListener {
				override fun onLoadMore(adPosition: Int) {
					viewModel.viewModelScope.launch { viewModel.loadAds(false) }
				}
			})
		}

		analyticsManager = AnalyticsManager
		adsListAdapterHelper = ResultsCountFormatter(requireContext(), null)

		// Setup entry point
		binding.adListView.setEntryPoint(viewModel.listSource)

		val contentResolver: ContentResolver = requireActivity().contentResolver

		// Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
		// A forced sync start only flips the loading state.
		LifecycleContentObserver(
			viewLifecycleOwner.lifecycle,
			contentResolver,
			ImmoContentProvider.syncStartForceUri,
		) { viewModel.isLoading.value = true }

		// When ad sync reports changes, the view model is disabled and the list is read again from
		// its first page.
		LifecycleContentObserver(
			viewLifecycleOwner.lifecycle,
			contentResolver,
			ImmoContentProvider.syncAdUri,
		) {
			viewModel.enabled = false
			reloadAds()
		}

		// Start all collectors
		viewLifecycleOwner.lifecycleScope.launch {
			// The collectors run only while the view is at least STARTED; they are cancelled on
			// stop and started again on the next start, so each one subscribes again.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				launch { collectAdListView() }
				launch { collectUiState() }
				launch { ListStateCollector(this@AdsListFragment).collectState() }
				launch { collectSnackbarEvents() }
				launch { collectSelection() }
				launch { collectItemPosition() }
				launch { AdsErrorCollectorJob(this@AdsListFragment).run() }
				launch { AdsLoadingCollectorJob(this@AdsListFragment).run() }
				launch { AdUnavailableCollector(this@AdsListFragment).collectUnavailable() }
				launch {
					// Maps each navigation event to its launcher and passes along listSource as
					// the entry point where the input takes one; any other event type is ignored.
					viewModel.navEvents.collect { event ->
						when (event) {
							is LoginAction -> loginLauncher.launch(LoginActivityResultInput(entryPoint = viewModel.listSource), requireActivity())
							is AdDetail3 -> adDetailLauncher.launch(
								AdDetailNoteResultInput(event.ad, event.adStatus, event.adImagePosition, viewModel.listSource),
								requireActivity(),
							)
							is InsertNote -> notesLauncher.launch(NoteInput(event.adId, event.note), requireActivity())
							else -> Unit
						}
					}
				}
			}
		}

		viewLifecycleOwner.lifecycleScope.launch {
			// Counts are forwarded only while resumed, so the listener hears nothing while the
			// fragment is merely started or stopped.
			repeatOnLifecycle(Lifecycle.State.RESUMED) {
				launch {
					// The count is requested with the view model's page size, and each emitted
					// value goes to the listener when there is one.
					viewModel.countSource.repository.getAdViewCount(viewModel.pageSize).collect {
						sizeListChangedListener?.onCountChanged(it)
					}
				}
			}
		}
	}

	/** Told of each ad the user contacted from this list. */
	var contactListener: ContactListener? = null

	/**
	 * Declared as a fun interface so a listener can be given as a lambda.
	 */
	fun interface ContactListener {
		fun onAdContacted(ad: it.mivenia.android.ad.domain.model.Ad)
	}
}
