/*
 * Builds the home screen: a collapsing search header, recent and saved search sections, and three
 * horizontal ad lists, all fed by a HomePageViewModel whose use cases are wired in the viewModels
 * factory. onAttach picks up optional host-activity callbacks. onCreate sets up the publish-ad
 * flow and the three adapters. onViewCreated binds the views, hides every section behind a
 * placeholder, then starts collectors that run only while the view is STARTED. The collector and
 * listener classes are given the fragment itself and work through its binding, viewModel, adapters
 * and launchers, so these members stay non-private. Results from the ad detail screen and from
 * section screens come back through HomePageFragmentCallbacks and HomepageSectionCallbacks.
 */
package it.mivenia.android.homepage.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.internal.c_2
import ad.list.AdAdapter
import il.AnalyticsEvents
import callbacks.ClickDispatcher
import app.core2.DialogCallbacks
import app.core2.NetworkClients
import app.core2.fadeIn
import app.core2.fadeOut
import dialog.MapSearchPickerDialog
import environment.EnvironmentHelperFactory
import app.home.analytics.HomePublishClickedEvent
import app.home.analytics.HomeRecentAdClickedEvent
import app.home.analytics.HomeSavedAdClickedEvent
import spacing.Insets as Insets2
import homepage.collectors.BannerCollector
import homepage.collectors.ErrorMessageCollector
import homepage.collectors.HomePageFragmentCallbacks
import homepage.collectors.HomepageSectionCallbacks
import homepage.collectors.LastAdsStateCollector
import homepage.collectors.PublishAdCollector
import homepage.collectors.SearchClickListener
import homepage.collectors.RecentAdsStateCollector
import homepage.collectors.RecentSearchesStateCollector
import homepage.collectors.RouteDestinationCollector
import homepage.collectors.SavedAdsStateCollector
import homepage.collectors.SavedSearchesStateCollector
import homepage.collectors.SearchItemFactory
import app.homepage.interactor.RecentAdsUseCase
import app.homepage.interactor.SearchListUseCase
import app.homepage.interactor.ShowCaseUseCase
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.detail.presentation.AdDetailStatusContract
import app.ui.binding.FragmentHomePageBinding
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.presentation.TabsActivity
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.launch
import logging.Log2
import lu.lorbevan.android.R
import app.main.BottomNavFragment
import app.main.PublishAdActionDelegate
import app.domain.mapper.AdDetailToAdResponseMapper
import app.domain.mapper.TransactionalListMapper
import app.media.UiUtils
import messages.UnavailableMessage
import app.navigation.AdDetail2
import recents.RecentSearchClickListener
import app.ads.domain.SavedAdsDependencies
import savedsearch.SavedSearchesShowAllListener
import tracking.screen.ScreenTrackingObserverFactory
import searchbar.SearchContainerClickListener
import app.session.api.UserProviders
import app.auth.ViewClickHandler as TitleViewClickListener
import app.analytics2.EntryPoint
import app.analytics2.NoOpTrackingListener
import uri.appendQueryParameters
import app.util.viewModelFactory
import app.ui.widgets.HeaderScrollListener
import search.wiring.createSearchCache
import search.wiring.createSearchManager
import search.wiring.createSearchRepository

class HomePageFragment : BottomNavFragment(R.layout.fragment_home_page) {
  val binding by c_2.f0(
    this,
    { fragment: Fragment -> FragmentHomePageBinding.bind(fragment.requireView()) },
    {}
  )
  /**
   * Created lazily by the viewModels delegate; the factory block runs only when no
   * HomePageViewModel already exists in this fragment's store. The first access is in onCreate, so
   * requireContext is valid by then. The arguments are positional and must follow the
   * HomePageViewModel constructor order, including the two SearchListUseCase instances built with
   * 2 and 4.
   */
  val viewModel by viewModels<HomePageViewModel> {
    viewModelFactory(this) {
      val context = requireContext()
      val env = EnvironmentHelperFactory.create(context)
      val search = createSearchManager(context)
      val LegacyParser = createSearchCache(context)
      val searchResultMapper = TransactionalListMapper(LegacyParser)
      val adDetailToAdResponseMapper = AdDetailToAdResponseMapper(AppProvider.gson())
      val remoteSettings = AppProvider.remoteSettings()
      AppProvider.applicationUtils()
      val trackingListener = NoOpTrackingListener
      val xml = createSearchRepository(context)

      HomePageViewModel(
        trackingListener,
        xml,
        remoteSettings.isHomeBannerEnabled(),
        UserProviders.createLocalDataSource(context),
        remoteSettings.isShowcaseEnabled(),
        SearchListUseCase(search, 2, searchResultMapper),
        RecentAdsUseCase(
          env,
          adDetailToAdResponseMapper,
          *intArrayOf(4, 8, 1)
        ),
        SavedAdsDependencies(
          env,
          adDetailToAdResponseMapper,
          15
        ),
        SearchListUseCase(search, 4, searchResultMapper),
        ShowCaseUseCase(env),
      )
    }
  }
  /**
   * The lazy delegate builds a single observer per fragment instance. onViewCreated adds it to
   * each new view lifecycle, so screen tracking follows the view rather than the fragment.
   */
  private val lifecycleObserver by lazy(ScreenTrackingObserverFactory(
    AnalyticsEvents.Home,
  ))
  /**
   * Filled by safe casts in onAttach, so each listener is null when the host does not implement
   * that interface, and again after onDetach.
   */
  var homeListener: HomeListener? = null
  var notificationsListener: NotificationsListener? = null
  var searchListener: SearchListener? = null
  var navigationListener: DialogCallbacks? = null
  /**
   * Assigned in onCreate before any view exists; onViewCreated and the collectors read them, and
   * reading one earlier throws UninitializedPropertyAccessException.
   */
  internal lateinit var savedAdsAdapter: AdAdapter
  internal lateinit var recentAdsAdapter: AdAdapter
  internal lateinit var lastAdsAdapter: AdAdapter

  /**
   * Registered in a property initializer, so both launchers exist before the fragment is created,
   * as the Activity Result API requires.
   */
  val adDetailLauncher =
    registerForActivityResult(AdDetailStatusContract(), HomePageFragmentCallbacks(this))
  val intentLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomepageSectionCallbacks(this))

  /**
   * Built in onCreate with intentLauncher, so activities it starts report back through
   * HomepageSectionCallbacks; the result listener below calls flushPending on it.
   */
  lateinit var publishAdFlow: PublishAdActionDelegate

  override fun onAttach(context: Context) {
    super.onAttach(context)
    homeListener = context as? HomeListener
    notificationsListener = context as? NotificationsListener
    searchListener = context as? SearchListener
    navigationListener = context as? DialogCallbacks
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val context = requireContext()
    val params = NetworkClients.homeParams
    // The trailing lambda shows a toast only when the host is a MainActivity; under any other
    // activity it does nothing.
    publishAdFlow = PublishAdActionDelegate(
      requireActivity(),
      UserProviders.createUserManager(context),
      EntryPoint.Home,
      HomePublishClickedEvent.PUBLISH,
      params,
      intentLauncher
    ) {
      (activity as? MainActivity)?.showToast(appendQueryParameters(c_2.x(), params))
    }
    // This line is also the first read of viewModel, so the factory above runs here.
    viewModel.ecommerceTracker.onStart()

    // All three lists share one card size, read once as pixel sizes from dimension resources.
    val adWidth = UiUtils.getDimensionPixelSize2(context, R.dimen.adview_mini_width)
    val adHeight = UiUtils.getDimensionPixelSize2(context, R.dimen.adview_image_mini_height)

    savedAdsAdapter = createAdapter(adWidth, adHeight)
    recentAdsAdapter = createAdapter(adWidth, adHeight)
    lastAdsAdapter = createAdapter(adWidth, adHeight)

    // Resume the pending publish flow when the "5001" result comes back
    parentFragmentManager.setFragmentResultListener("5001", this) { _, _ ->
      publishAdFlow.flushPending()
    }
  }

  /**
   * Each call returns a fresh adapter; the three lists must not share one instance, because each
   * collector feeds its own adapter.
   */
  internal fun createAdapter(itemWidth: Int, itemHeight: Int): AdAdapter {
    return AdAdapter(
      true,
      false,
      itemWidth,
      itemHeight,
      1,
      0,
      // The home's small cards have no contact buttons; a tap on one is the item click.
      { _, _ -> },
      { item, position ->
        if (item.hasStatusFlag4) {
          // Saved takes precedence. An item with hasStatusFlag4 set that also has status bit 2
          // logs only HomeSavedAdClickedEvent. An item with neither logs no event but still
          // navigates.
          viewModel.actionChannel.track(
            HomeSavedAdClickedEvent(position)
          )
        } else if ((item.status and 2) != 0) {
          viewModel.actionChannel.track(
            HomeRecentAdClickedEvent(position)
          )
        }
        // An expired ad shows the unavailable snackbar and does not open the detail screen.
        if (item.isExpired) {
          viewModel.snackBarMutable.value = UnavailableMessage.UnavailableMessageDefault
        } else {
          // item.ad!! throws a NullPointerException for a non-expired item whose ad is null.
          viewModel.navigateTo(
            AdDetail2(
              item.ad!!,
              item.status
            )
          )
        }
      }
    )
  }

  /**
   * These four listeners are resolved again in the next onAttach.
   */
  override fun onDetach() {
    super.onDetach()
    homeListener = null
    notificationsListener = null
    searchListener = null
    navigationListener = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The view lifecycle is new for each view, so adding the same observer here does not register
    // it twice on one lifecycle.
    viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)

    val context = requireContext()
    val padding = UiUtils.getDimensionPixelSize2(context, R.dimen.dimen_16)
    val leftRightPadding =
      UiUtils.getDimensionPixelSize2(context, R.dimen.homepage_search_list_left_right_padding)

    // The header listener gets the header view and the three end margins of the search bar,
    // applied as the app bar layout offset changes.
    binding.appBarLayout.addOnOffsetChangedListener(
      HeaderScrollListener(
        binding.headerView,
        UiUtils.getDimensionPixelSize2(
          context,
          R.dimen.homepage_search_bar_end_left_margin
        ),
        UiUtils.getDimensionPixelSize2(
          context,
          R.dimen.homepage_search_bar_end_right_margin
        ),
        UiUtils.getDimensionPixelSize2(
          context,
          R.dimen.homepage_search_bar_end_bottom_margin
        )
      )
    )
    binding.headerView.apply {
      setOnSearchContainerClickListener(
        SearchContainerClickListener(this@HomePageFragment, 19)
      )
      setOnTitleViewClickListener(
        TitleViewClickListener(this@HomePageFragment, 19)
      )
    }

    with(binding.recentSearchesView) {
      isVisible = false
      setViewBinder(
        SearchItemFactory(
          Insets2(padding, 0, padding, padding),
          Insets2(padding, padding, padding, padding),
          requireContext(),
          0,
          2
        )
      )
      setOnShowAllClickListener(HomepageSectionCallbacks(this@HomePageFragment))
      setOnListItemClickListener(RecentSearchClickListener(this@HomePageFragment, 25))
      binding.itemsContainer.setPaddingRelative(leftRightPadding, 0, leftRightPadding, 0)
      binding.homepageHeaderLayout.showAllView.setPaddingRelative(padding, padding, padding, padding)
      binding.homepageHeaderLayout.title.setPaddingRelative(padding, padding, padding, padding)
    }

    with(binding.savedSearchesView) {
      isVisible = false
      // compact saved searches gives 2, otherwise 3, passed to the binder as its last argument.
      val twoColumnCount = if (AppProvider.remoteSettings().isCompactSavedSearches()) 2 else 3
      setViewBinder(
        SearchItemFactory(
          Insets2(padding, 0, padding, padding),
          Insets2(padding, padding, padding, padding),
          requireContext(),
          1,
          twoColumnCount
        )
      )
      setOnShowAllClickListener(SavedSearchesShowAllListener(this@HomePageFragment, 14))
      setOnListItemClickListener(MapSearchPickerDialog(this@HomePageFragment, 19))
      setOnNotificationsClickListener(RowSearchClickHandler(this@HomePageFragment))
      binding.itemsContainer.setPaddingRelative(leftRightPadding, 0, leftRightPadding, 0)
      binding.homepageHeaderLayout.showAllView.setPaddingRelative(padding, padding, padding, padding)
      binding.homepageHeaderLayout.title.setPaddingRelative(padding, padding, padding, padding)
    }

    // Nested scrolling is off, so these horizontal lists do not dispatch nested scroll events to
    // the enclosing nestedScrollView.
    binding.recentAdsView.apply {
      isVisible = false
      isNestedScrollingEnabled = false
      setOnShowAllClickListener(
        SearchClickListener(this@HomePageFragment)
      )
      setContentPaddingHorizontal(padding, padding)
      adapter = recentAdsAdapter
    }
    binding.savedAdsView.apply {
      isVisible = false
      isNestedScrollingEnabled = false
      setOnShowAllClickListener(
        ShowAllClickHandler(this@HomePageFragment)
      )
      setContentPaddingHorizontal(padding, padding)
      adapter = savedAdsAdapter
    }
    binding.lastAdsView.apply {
      isVisible = false
      isNestedScrollingEnabled = false
      setContentPaddingHorizontal(padding, padding)
      adapter = lastAdsAdapter
    }
    binding.banner.setOnClickListener(
      ClickDispatcher(this, 18)
    )
    with(binding) {
      recentSearchesView.isVisible = false
      savedSearchesView.isVisible = false
      recentAdsView.isVisible = false
      savedAdsView.isVisible = false
      lastAdsView.isVisible = false
    }
    // The placeholder stays visible until hideEmptyState runs.
    binding.layoutSectionPlaceholder.isVisible = true

    // Reset the scroll position to the top
    if (binding.nestedScrollView.scrollY > 0) {
      Log2.debug(
        LOG_TAG,
        "Restoring scroll position to 0"
      )
      binding.nestedScrollView.scrollTo(0,0)
    }

    // Collect the view model state while the fragment is started
    viewLifecycleOwner.lifecycleScope.launch {
      // repeatOnLifecycle cancels all nine collectors when the view drops below STARTED and
      // relaunches them on the next start. Each collector therefore starts again after every
      // return to the screen, and all of them end with the view lifecycle scope.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { SavedAdsStateCollector(this@HomePageFragment).collect() }
        launch { RecentAdsStateCollector(this@HomePageFragment).collect() }
        launch { LastAdsStateCollector(this@HomePageFragment).collect() }
        launch { SavedSearchesStateCollector(this@HomePageFragment).collect() }
        launch { RecentSearchesStateCollector(this@HomePageFragment).collect() }
        launch { PublishAdCollector(this@HomePageFragment).collect() }
        launch { ErrorMessageCollector(this@HomePageFragment).collect() }
        launch { BannerCollector(this@HomePageFragment).collect() }
        launch { RouteDestinationCollector(this@HomePageFragment).collect() }
      }
    }
  }

  /**
   * The only place shown that hides the placeholder that onViewCreated turns on.
   */
  fun hideEmptyState() {
    binding.layoutSectionPlaceholder.isVisible = false
  }

  /**
   * Opens TabsActivity on the tab given by startTabPosition, with fixed extras and EntryPoint.Home
   * as a Parcelable extra. It uses startActivity, so no result returns here.
   */
  fun openSearchTabs(startTabPosition: Int) {
    val context = requireContext()
    val toolbarTitle = getString(R.string._recenti)
    val entryPoint = EntryPoint.Home
    val intent = Intent(
      context,
      TabsActivity::class.java
    ).apply {
      putExtra("extra_collection_type", 0)
      putExtra("extra_search_status", 2)
      putExtra("extra_search_origin", 1)
      putExtra(
        "extra_toolbar_title",
        toolbarTitle
      )
      putExtra(
        "extra_start_tab_position",
        startTabPosition
      )
      putExtra(
        "entry_point", entryPoint as Parcelable
      )
    }
    startActivity(intent)
  }

  companion object {
    private const val LOG_TAG = "HomePageFragment"
    /**
     * Animates only on a real change. With hidden true, a VISIBLE group fades out over 200 ms; a
     * group that is already not visible is left alone. With hidden false, only a group that is not
     * VISIBLE fades in.
     */
    fun ViewGroup.fadeVisibility(hidden: Boolean) {
      val group = this
      if (hidden) {
        if (group.visibility == View.VISIBLE) group.fadeOut(200L)
      }
      else {
        if (group.visibility != View.VISIBLE) group.fadeIn(200L)
      }
    }
  }

  /**
   * Implemented by the host activity and found by the cast in onAttach.
   */
  interface HomeListener {
    fun openHomeTab()
  }

  interface NotificationsListener {
    fun openFavouritesFromHome()
  }

  /**
   * Held in searchListener, which is null unless the host activity implements this interface.
   */
  interface SearchListener {
    fun openSearchFromPush2(search: Search)
    fun openSearchFromWidget(search: Search)
  }
}
