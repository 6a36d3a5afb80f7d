/*
 * Hosts the app's main screen: a bottom navigation bar above a fragment container, into which
 * showFragment swaps the home, search results, tabs and profile fragments. initViews builds every
 * collaborator by hand and hands them to MainPresenter. This activity implements MainView and the
 * fragment listener interfaces, so the presenter, the fragments and the result observers all call
 * back into this one instance. Launch and new intents are routed by their extras to presenter
 * handlers. A first launch builds a fresh back stack, while a recreated activity restores search,
 * tab, mode, origin and back stack from the saved bundle. onStart and onStop pair the local
 * broadcast receiver, onResume starts the presenter, and onDestroy disposes its pending requests.
 */
package it.mivenia.android

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.addCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import activityresult.launchSafely
import app.ads.domain.UserAdsCountUseCase
import app.analytics2.AnalyticsManager
import app.analytics2.EntryPoint
import app.rater.AppRaterDialogFragment
import binding.ActivityMainBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import core.ContentProviderObserver
import app.core2.DialogCallbacks
import app.core2.DialogUtils
import app.core2.Marker
import core.SearchModeListener
import core.TabBadgeListener
import app.core2.NetworkClients
import app.core2.showDialog
import environment.EnvironmentHelperFactory
import env.LocalizeAdsDelegate
import adtracking.events.HomePageLoadEvent
import intents.IntentHandlers
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.domain.AppRaterUseCase
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.sync.ZalreTixWorker
import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.presentation.TabsActivity
import it.mivenia.android.presentation.TabsFragment
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.property.evaluation.presentation.WebViewAppraisalActivity
import it.mivenia.android.property.sell.presentation.WebViewSellPropertyActivity
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import profile.login.DeferredAction
import profile.login.LoginFailureListener
import logging.Log2
import profile.login2.UserLogoutUseCase
import lu.lorbevan.android.R
import main.AdsCountCallback
import app.main.AppReviewSubscriber
import app.main.BottomNavTabsFactory
import app.main.MainPresenter
import app.main.MainView
import app.main.MenuItemViewModel
import app.main.PublishAdActionDelegate
import app.main.SearchSubscriber
import app.main.ViewBindingActivity
import app.main.WebViewLaunchAction
import messaging.MessagingEngines
import messaging2.MessagingApiRepository
import app.navigation.AppFragmentFactory
import app.navigation.BackPressCallback
import app.navigation.ContentProviderLoginObserver
import app.navigation.ContentProviderUriObserver
import app.navigation.DeeplinkObserver
import app.navigation.HomePageResultObserver
import app.navigation.LocalizeAdsReceiver
import app.navigation.MainActivityResultHandler
import app.navigation.MainActivityResultObserver
import app.navigation.MainActivityTabObserver
import app.navigation.NavModule
import app.navigation.MessagesTabObserver
import profile.ProfileFragment
import push.PushSource
import push.PushSourceAdapter
import push2.PushSectionMovedChecker
import push2.PushSectionMovedDispatcher
import app.review2.ReviewScreen
import app.apprater.AppRaterDelegate
import register.RegisterInput
import register.RegisterResultContract
import it.mivenia.android.search.results.presentation.SearchResultsFragment
import app.review.AppReviewInfo
import app.review.ReviewFlowRequester
import search.GetSearchesUseCase
import search.SearchLocationInteractor
import search.UserIntegerUpdateUseCase
import search.wiring.createFiltersFactory
import search.wiring.createSearchManager
import search.wiring.createSearchRepository
import app.session.api.UserProviders
import auth2.AuthModule
import auth2.LoginPresenter
import app.ui.widgets.SnackbarStyler
import auth.social.SocialUser
import push.PushFactory
import sync.SyncFactory
import tooltip.TooltipLayoutChangeListener
import tooltip.TooltipView
import il.BottomBarSection
import r2.ViewFinder as ViewBindingUtils
import appraisal.AppraisalResultContract
import appraisal.AppraisalResultInput

class MainActivity : ViewBindingActivity<ActivityMainBinding>(), HomePageFragment.HomeListener,
    HomePageFragment.NotificationsListener, HomePageFragment.SearchListener,
    SearchResultsFragment.FiltersListener, LoginFailureListener, SearchResultsFragment.NavigationListener,
    MainView,
    DialogCallbacks,
    SearchModeListener,
    TabBadgeListener,
    Marker,
    ReviewScreen {
    /**
     * Created once in onCreate as an indeterminate, non-cancellable dialog. showProgress and
     * hideProgress check isShowing, so repeated calls neither show nor dismiss it twice. While it
     * is still null, both methods do nothing.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Built in initViews. onStart registers it for the LOCALIZE_ADS local broadcast and onStop
     * unregisters it, so it only receives broadcasts while the activity is started.
     */
    lateinit var localizeAdsReceiver: LocalizeAdsReceiver
    /**
     * Supplies the dialog that onAdsLocalized shows and hideAdsProgress dismisses, and the
     * activity that showErrorState passes on.
     */
    lateinit var localizeAdsDelegate: LocalizeAdsDelegate
    /**
     * Built in initViews from the app component and passed into the detail coordinator, so it must
     * be assigned before createDetailCoordinator runs. requestReview uses it to run the review
     * flow.
     */
    lateinit var reviewManager: ReviewFlowRequester
    /**
     * Built in initViews. showLoadingState asks it for the sign-in intent sender, which
     * oneTapLauncher then launches.
     */
    lateinit var oneTapWrapper: LoginPresenter
    /**
     * Assigned near the end of initViews. Every lifecycle callback and view method after that
     * reads it, and reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: MainPresenter
    /**
     * All launchers are registered as field initializers, so registration happens during
     * construction, before the activity reaches STARTED as the Activity Result API requires. Each
     * one pairs a contract with the observer that receives its result. The same observer class
     * appears with a second argument of 0 or 1 to tell its callers apart.
     */
    val oneTapLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        MainActivityResultObserver(this, 0)::onResult
    )
    /**
     * Launched by bindState with a RegisterInput for a social user. Its result goes to a
     * MainActivityTabObserver built with 0, while loginForResultLauncher uses one built with 1.
     */
    val profileLauncher = registerForActivityResult(
        RegisterResultContract(),
        MainActivityTabObserver(this, 0)::onResult
    )
    /**
     * Opens the appraisal web view started by showTitle; MessagesTabObserver receives the result.
     */
    val appraisalLauncher = registerForActivityResult(
        AppraisalResultContract(),
        MessagesTabObserver(this)::onResult
    )
    /**
     * Used for plain login screens: startActivityIntent launches LoginActivity through it.
     * initViews also hands it to WebViewLaunchAction and PublishAdActionDelegate.
     */
    val loginRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomePageResultObserver(this)::onResult)
    /**
     * Opens the sell-property web view from showMessage. Its result goes to DeeplinkObserver, the
     * same class that showSavedSearches sets as the bottom bar's item listener.
     */
    val sellPropertyLauncher = registerForActivityResult(
        AppraisalResultContract(),
        DeeplinkObserver(this)::onResult
    )
    /**
     * Used by showToast for the sliding web view. Its results, and the SEND_FEEDBACK_KEY fragment
     * result, both go to a MainActivityResultHandler.
     */
    val webViewLauncher =
        registerForActivityResult(AppraisalResultContract(), MainActivityResultHandler(this))
    val detailLauncher = registerForActivityResult(
        AppraisalResultContract(),
        MainActivityResultObserver(this, 1)::onResult
    )
    /**
     * Launched by the two deferred login actions built in initViews, each with a different
     * LoginActivity intent.
     */
    val loginForResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityTabObserver(this, 1)::onResult)

    /**
     * Sets up fragment creation, the feedback result listener, the load analytics event and the
     * progress dialog. The views, the observers and the presenter are wired in initViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is set before super.onCreate so that fragments restored from saved state are
        // also created by AppFragmentFactory rather than by the default factory.
        supportFragmentManager.fragmentFactory =
            AppFragmentFactory(MessagingApiRepository(MessagingEngines.messagingServiceLazy.value)) { }

        super.onCreate(savedInstanceState)
        Log2.info("MainActivity", "main activity created")
        // Because the listener is registered with this activity as lifecycle owner, fragment
        // results under SEND_FEEDBACK_KEY are delivered only while the activity is at least
        // STARTED.
        supportFragmentManager.setFragmentResultListener("SEND_FEEDBACK_KEY", this, MainActivityResultHandler(this))
        AnalyticsManager.track(HomePageLoadEvent())

        // stops at the first handler that takes the launch intent
        for (handler in IntentHandlers.intentHandlers) {
            if (handler.isEnabled()) break
        }

        val dialog = DialogUtils.createProgressDialog(this)
        dialog.setTitle(getString(R.string._accesso_in_corso))
        dialog.setMessage(getString(R.string._caricamento___))
        // Indeterminate shows a spinner rather than a progress value. setCancelable(false) keeps
        // back presses from closing the dialog, so only hideProgress (also called by showError)
        // removes it.
        dialog.isIndeterminate = true
        dialog.setCancelable(false)
        progressDialog = dialog

        val consentView = AppProvider.tabsFactory().consentView()
        // When the tabs factory returns no consent view, the safe call skips the confirmation.
        consentView?.showConfirmation(this, null)
    }

    /**
     * super.onDestroy runs first; then sync is turned off and each pending presenter request is
     * disposed. The nullable ones (userLoginTask, searchRequest, navigationState) are skipped when
     * unset, and analytics are flushed last.
     */
    override fun onDestroy() {
        super.onDestroy()
        val mainPresenter = presenter
        // Passing false, false is the counterpart of setLoading, which passes true, true.
        mainPresenter.userPreferences.setSyncEnabled(false, false)
        mainPresenter.appRaterUseCase.disposeRequest()
        mainPresenter.userLoginTask?.disposeRequest()
        mainPresenter.searchRequest?.disposeRequest()
        mainPresenter.searchTracker.disposeRequest()
        mainPresenter.userLogoutUseCase.disposeRequest()
        mainPresenter.navigationState?.disposeRequest()
        mainPresenter.userAdsCountUseCase.disposeRequest()
        mainPresenter.analytics.flush()
    }

    /**
     * Handles intents delivered to the existing instance. Unlike the loop in onCreate, any enabled
     * intent handler ends handling here entirely. Otherwise the extras are checked in a fixed
     * order and only the first match acts: grouped push, new-ads push, search, saved ads, saved
     * searches, location, LOGIN action, messaging thread, menu item.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        for (handler in IntentHandlers.intentHandlers) {
            if (handler.isEnabled()) return
        }

        val mainPresenter = presenter
        // Set before any branch runs, even when no branch matches. It defaults to 3 when the
        // intent has no search_origin_args extra.
        mainPresenter.pendingNavigationTab = intent.getIntExtra("search_origin_args", 3)
        if (intent.getBooleanExtra("arg_start_search_from_push", false)) {
            mainPresenter.handleGroupedPushIntent(intent)
        } else if (intent.getBooleanExtra("arg_start_search_from_button_new_ads", false)) {
            mainPresenter.handleSearchPushIntent(intent)
        } else if (intent.hasExtra("search_args")) {
            mainPresenter.handleSearchIntent(intent)
        } else {
            val view = mainPresenter.view
            if (intent.hasExtra("saved_ads_args")) {
                // On API 34 and above the typed getParcelableExtra is used. Below it, the untyped
                // call is cast with as?, so an extra of another type yields null instead of
                // throwing. The same pattern recurs for every parcelable read in this class.
                val entryPoint = if (Build.VERSION.SDK_INT >= 34) {
                    intent.getParcelableExtra("entry_point", EntryPoint::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("entry_point") as? EntryPoint
                }
                mainPresenter.favouritesEntryPoint = entryPoint
                // The entry point is stored before the favourite tab is selected, so it is already
                // set when the selection is handled.
                view.setFavouriteCount(R.id.tab_favourite)
            } else if (intent.hasExtra("saved_searches_args")) {
                val entryPoint = if (Build.VERSION.SDK_INT >= 34) {
                    intent.getParcelableExtra("entry_point", EntryPoint::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("entry_point") as? EntryPoint
                }
                mainPresenter.showTab(entryPoint)
            } else if (intent.hasExtra("location_args")) {
                val sdkInt = Build.VERSION.SDK_INT
                val location = if (sdkInt >= 34) {
                    intent.getParcelableExtra("location_args", Location::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("location_args") as? Location
                }
                val entryPoint = if (sdkInt >= 34) {
                    intent.getParcelableExtra("entry_point", EntryPoint::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("entry_point") as? EntryPoint
                }
                val search = mainPresenter.currentSearch
                // A location search runs only when both a current search and a parsed location
                // exist; otherwise this intent does nothing. Any earlier navigationState request
                // is disposed before the new SearchLocationInteractor replaces it, so only one
                // such request is live at a time.
                if (search != null && location != null) {
                    mainPresenter.navigationState?.disposeRequest()
                    val interactor = SearchLocationInteractor(mainPresenter.searchRepository, search, location)
                    mainPresenter.navigationState = interactor
                    interactor.execute(MainPresenter.SearchLaunchCallback(mainPresenter, search, entryPoint))
                }
            } else if ("it.mivenia.android.utils.constants.action.LOGIN" == intent.action) {
                // Login intents go to startActivityIntent, which reads only their loginType extra
                // (default 0) to build the LoginActivity intent.
                view.startActivityIntent(intent)
            } else if (intent.hasExtra("messaging_thread")) {
                mainPresenter.handleMessagingIntent(intent)
            } else if (intent.hasExtra("menu_item_id_args")) {
                // When menu_item_id_args holds no int, the search tab is selected.
                view.setFavouriteCount(intent.getIntExtra("menu_item_id_args", R.id.tab_search))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter is started on every resume, and again from onPushCountChanged.
        presenter.start()
    }

    /**
     * Saves the five presenter values that initViews reads back on a soft restart, so these keys
     * must match those reads. The back stack is written as an array in iteration order and rebuilt
     * in that same order.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val mainPresenter = presenter
        outState.putParcelable("last_search", mainPresenter.currentSearch)
        outState.putInt("saved_search_results_mode", mainPresenter.searchMode)
        outState.putInt("saved_tab_id", mainPresenter.selectedTab)
        outState.putInt("search_flow_mode", mainPresenter.searchOrigin)
        outState.putStringArray("saved_back_stack", mainPresenter.backStack.toTypedArray())
    }

    public override fun onStart() {
        super.onStart()
        // Paired with the unregister call in onStop. onStop unregisters before calling super, so
        // the receiver never outlives the started state.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(localizeAdsReceiver, IntentFilter("immo.intent.action.LOCALIZE_ADS"))
    }

    public override fun onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localizeAdsReceiver)
        super.onStop()
    }

    /**
     * Hides the progress dialog, then shows one generic message with an OK button; the Throwable's
     * details are not displayed.
     */
    override fun showError(e: Throwable) {
        hideProgress()
        showDialog {
            setMessage(getString(R.string._si_e_verificato_un_errore__riprova_piu_tardi))
            setPositiveButton(android.R.string.ok, null)
        }
    }

    override fun showDialog() {}
    override fun dismissDialog() {
        com.google.gson.internal.c_2.S(this)
    }

    /**
     * Builds every collaborator, creates the presenter, optionally enqueues background work, and
     * then either starts fresh or restores saved state. The presenter must exist before the
     * routing below, since every branch reads it.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        localizeAdsReceiver = LocalizeAdsReceiver(this)
        localizeAdsDelegate = LocalizeAdsDelegate(this)

        // Two lifecycle-bound content provider observers are created. This one forwards sync,
        // auth-error, notification and message URI changes to ContentProviderUriObserver. The next
        // forwards user and search changes to ContentProviderLoginObserver, and only searchUri is
        // registered with true.
        ContentProviderObserver(
            lifecycle,
            this.contentResolver, mapOf(
                ImmoContentProvider.syncStartForceUri to false,
                ImmoContentProvider.syncEndUri to false,
                ImmoContentProvider.authErrorUri to false,
                ImmoContentProvider.notificationsUri to false,
                ImmoContentProvider.messagesUri to false
            ),
            ContentProviderUriObserver(this)
        )

        ContentProviderObserver(
            lifecycle,
            this.contentResolver, mapOf(
                ImmoContentProvider.userUri to false,
                ImmoContentProvider.searchUri to true
            ),
            ContentProviderLoginObserver(this)
        )

        val appContext = applicationContext
        reviewManager = AppProvider.appComponent().builder().activity(this).build()
        val appraisalPrefs = AppRaterDelegate(NavModule.createLocationRepository(this))
        val interactor = NavModule.createDetailCoordinator(appraisalPrefs, reviewManager)
        val userManager = UserProviders.createUserManager(appContext)
        val searchManager = createSearchManager(appContext)
        val sessionManager = UserProviders.createSessionManager(appContext)
        val syncDependencies = SyncFactory.createSyncDependencies(appContext)
        val repository = UserProviders.createProfileRepository(appContext)
        val eventTracker = NavModule.createTrackingHelper(this)
        val screenNavigator = NavModule.createSearchStore(this)
        val signInController = AppProvider.appComponent().googleSignInController()
        // The one-tap login presenter shares the profile repository, user manager and session
        // manager that are later passed to MainPresenter. The sign-in controller is attached to
        // this activity right after.
        oneTapWrapper = LoginPresenter(
            repository, eventTracker, screenNavigator, userManager, sessionManager, this,
            signInController, EntryPoint.Home
        )
        signInController.attachActivity(this)
        val deepLink = createFiltersFactory(appContext)
        val rateUseCase = AppRaterUseCase(interactor)
        val searchUseCase = GetSearchesUseCase(searchManager)
        val appSettings = AppProvider.appSettings()
        val googleSignInHandler = EnvironmentHelperFactory.createGoogleSignInHandler(this)
        val userStateListeners = AppProvider.getUserStateListeners()
        val userDeleteUseCase = UserLogoutUseCase(
            this.contentResolver, appSettings, googleSignInHandler, userManager, repository,
            sessionManager, syncDependencies, userStateListeners
        )
        val adsCountUseCase =
            UserAdsCountUseCase(userManager, syncDependencies, EnvironmentHelperFactory.create(this))
        // In this deferred action, the first lambda launches LoginActivity through
        // loginForResultLauncher for the Sell entry point with code 5. The second opens the
        // presenter's web view with a null argument inside lifecycleScope. Both lambdas return
        // false.
        val loginUserAction = DeferredAction(
            userManager, {
                loginForResultLauncher.launchSafely(
                    LoginActivity.Launcher.createIntent(this, 0, EntryPoint.Sell, 5),
                    this
                )
                false
            }, { _: Boolean ->
                lifecycleScope.launch { presenter.openWebView(null) }
                false
            })

        // Same shape as the action above. The first lambda launches login with loginFrom = 1, and
        // the second sets a title on the presenter's view inside lifecycleScope.
        val sellPropertyUserAction = DeferredAction(
            userManager, {
                loginForResultLauncher.launchSafely(
                    LoginActivity.Launcher.createIntent(this, 0, loginFrom = 1),
                    this
                )
                false
            }, { _: Boolean ->
                lifecycleScope.launch { presenter.view.showTitle(com.google.gson.internal.c_2.u()) }
                false
            })

        val source = EntryPoint.PublishAd
        val bottomBar = BottomBarSection.BOTTOM_BAR
        val publishAdParams = NetworkClients.tabBarParams
        val launchAction = WebViewLaunchAction(
            loginRequestLauncher,
            this,
            publishAdParams,
        )

        // The publish-ad delegate gets the same loginRequestLauncher and tab bar params as the
        // WebViewLaunchAction it also receives.
        val publishAccess = PublishAdActionDelegate(
            this, userManager,
            source, bottomBar, publishAdParams, loginRequestLauncher, launchAction
        )

        val messagesTab = MessagesTabObserver(this)
        // The visible tabs come from the app settings; showSavedSearches later turns them into
        // bottom bar items.
        val tabsFactory = BottomNavTabsFactory(
            AppProvider.tabsFactory().getVisibleTabs(
                AppProvider.appSettings()
            )
        )
        // Builds its own search and user managers from this activity rather than reusing the ones
        // made above from appContext.
        val userUpdateUseCase = UserIntegerUpdateUseCase(
            createSearchManager(this),
            UserProviders.createUserManager(this)
        )
        val pushSettings = AppProvider.appSettings()
        val pushRepository = PushSource(this)
        val userAdapter = PushSourceAdapter(pushRepository)
        val checker = PushSectionMovedChecker(pushSettings)
        // The section-moved dispatcher is chained from PushSource, through an adapter, to a
        // checker that reads the app settings.
        val pushDispatcher = PushSectionMovedDispatcher(userAdapter, checker)
        val currentTimeProvider = AuthModule.create(
            this, AppProvider.appSettings()
        )
        val environmentFactory = createSearchRepository(this)
        val analytics = NavModule.createTrackingHelper(this)
        val syncFactory = PushFactory.create(this)
        // The presenter receives every collaborator built above; from here on, lifecycle callbacks
        // and view methods reach them only through presenter.
        presenter = MainPresenter(
            appContext, this, deepLink, interactor, userManager,
            syncDependencies, repository, searchManager, syncFactory,
            rateUseCase, searchUseCase, userDeleteUseCase,
            adsCountUseCase, loginUserAction,
            sellPropertyUserAction,
            sessionManager, publishAccess, messagesTab, tabsFactory,
            userUpdateUseCase, pushDispatcher, currentTimeProvider,
            environmentFactory, analytics
        )

        val mainPresenter = presenter
        // The bottom bar is filled before any intent routing, so later tab selections find their
        // menu items.
        mainPresenter.view.showSavedSearches(mainPresenter.bottomNavTabsFactory.visibleTabs)
        val intent = this.intent
        // With the ZalreTix setting on, a one-time ZalreTixWorker request is enqueued. It waits
        // for a connected network and retries with linear backoff starting at WorkManager's
        // default delay. It is a plain enqueue, not unique work, so each run of initViews with the
        // setting on adds another request.
        if (AppProvider.appSettings().isZalreTixEnabled) {
            val workManager = WorkManager.getInstance(mainPresenter.context)
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val requestBuilder = OneTimeWorkRequest.Builder(ZalreTixWorker::class.java)
                .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
            requestBuilder.setConstraints(constraints)
            val request = requestBuilder.build()
            workManager.enqueue(request)
        }
        val view = mainPresenter.view
        // A null bundle means a fresh start: the back stack is seeded with HomePageFragment and
        // the launch intent chooses the first screen. A non-null bundle is a soft restart that
        // restores state instead of routing the intent.
        if (savedInstanceState == null) {
            mainPresenter.backStack.push("HomePageFragment")
            // A search intent that also carries view_mode is handled alone. It skips the search
            // tracking, login check and app-rater steps that end every other fresh-start branch.
            if (intent.hasExtra("search_args") && intent.hasExtra("view_mode")) {
                mainPresenter.handleSearchIntent(intent)
            } else {
                if (intent.getBooleanExtra("arg_start_search_from_push", false)) {
                    mainPresenter.handleGroupedPushIntent(intent)
                } else if (intent.getBooleanExtra("arg_start_search_from_button_new_ads", false)) {
                    // The new-ads push and messaging branches show the home page before handling
                    // the intent; the grouped push and plain search branches do not.
                    view.showHomePage()
                    mainPresenter.handleSearchPushIntent(intent)
                } else if (intent.hasExtra("search_args")) {
                    mainPresenter.handleSearchIntent(intent)
                } else if (intent.hasExtra("saved_ads_args")) {
                    val entryPoint = if (Build.VERSION.SDK_INT >= 34) {
                        intent.getParcelableExtra("entry_point", EntryPoint::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>("entry_point") as? EntryPoint
                    }
                    mainPresenter.favouritesEntryPoint = entryPoint
                    view.setFavouriteCount(R.id.tab_favourite)
                } else if (intent.hasExtra("saved_searches_args")) {
                    val entryPoint = if (Build.VERSION.SDK_INT >= 34) {
                        intent.getParcelableExtra("entry_point", EntryPoint::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>("entry_point") as? EntryPoint
                    }
                    mainPresenter.showTab(entryPoint)
                } else if (intent.hasExtra("messaging_thread")) {
                    view.showHomePage()
                    mainPresenter.handleMessagingIntent(intent)
                } else if (intent.hasExtra("menu_item_id_args")) {
                    val menuItemId = intent.getIntExtra("menu_item_id_args", R.id.tab_search)
                    // With tab_search, whether given explicitly or by default, the home page is
                    // shown and the search tab selected. Any other id only selects its tab.
                    if (menuItemId == R.id.tab_search) {
                        view.showHomePage()
                    }
                    view.setFavouriteCount(menuItemId)
                } else {
                    // After a restart from onboarding with a review due, showLoadingState starts
                    // one-tap sign-in before home is shown.
                    if (intent.hasExtra("restart_app") &&
                        "restart_from_onboarding" == intent.getStringExtra("restart_app") &&
                        mainPresenter.reviewPolicy.isDue()
                    ) {
                        view.showLoadingState()
                    }
                    view.showHomePage()
                }
                // Every fresh-start branch except the view_mode one ends here. Search tracking
                // starts, the user login is checked, and the app-rater request is disposed and
                // re-executed so only one is pending.
                mainPresenter.searchTracker.execute(SearchSubscriber(mainPresenter))
                mainPresenter.checkUserAndLoadLogin()
                val appRaterUseCase = mainPresenter.appRaterUseCase
                appRaterUseCase.disposeRequest()
                appRaterUseCase.execute(AppReviewSubscriber(mainPresenter))
            }
        } else {
            // Reads back exactly what onSaveInstanceState wrote. getInt gives 0 for any key that
            // is absent.
            Log2.debug("MainPresenter", "Soft restart")
            mainPresenter.checkUserAndLoadLogin()
            mainPresenter.currentSearch = if (Build.VERSION.SDK_INT >= 34) {
                savedInstanceState.getParcelable("last_search", Search::class.java)
            } else {
                savedInstanceState.getParcelable<Parcelable>("last_search") as? Search
            }
            mainPresenter.selectedTab = savedInstanceState.getInt("saved_tab_id")
            mainPresenter.searchMode = savedInstanceState.getInt("saved_search_results_mode")
            mainPresenter.searchOrigin = savedInstanceState.getInt("search_flow_mode")
            val savedBackStack = savedInstanceState.getStringArray("saved_back_stack")
            // A missing array yields an empty deque, so backStack is never null after a restore.
            mainPresenter.backStack = if (savedBackStack == null) {
                ArrayDeque(0)
            } else {
                ArrayDeque(savedBackStack.asList())
            }
        }
        // Checked for both fresh and restored starts, so a LOGIN action intent opens login even
        // after the activity is recreated.
        if ("it.mivenia.android.utils.constants.action.LOGIN" == intent.action) {
            view.startActivityIntent(intent)
        }
        // True only when restart_app equals restart_from_onboarding; a missing or different value
        // gives false.
        mainPresenter.loginPending = if (intent.hasExtra("restart_app")) {
            "restart_from_onboarding" == intent.getStringExtra("restart_app")
        } else {
            false
        }
        // Because the back callback is added with this activity as owner, it is active only while
        // the activity is started and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressCallback(this))
    }

    override fun initListeners(savedInstanceState: Bundle?) {}

    /**
     * Turns sync on with both flags true, the reverse of onDestroy, and notifies loginUri so its
     * observers react. The refresh argument is not read.
     */
    override fun setLoading(refresh: Boolean) {
        val mainPresenter = presenter
        mainPresenter.userPreferences.setSyncEnabled(true, true)
        mainPresenter.context.contentResolver.notifyChange(ImmoContentProvider.loginUri, null)
    }

    override fun showTabBadge(menuItemId: Int) {
        // getOrCreateBadge attaches a badge with no number to the item; hideFavouriteBadge removes
        // it again.
        binding.bottomNavigation.getOrCreateBadge(menuItemId)
    }

    override fun hideFavouriteBadge(menuItemId: Int) {
        binding.bottomNavigation.removeBadge(menuItemId)
    }

    override fun showBottomNavigation() {
        // A zero duration moves the bar straight back to its resting position.
        binding.bottomNavigation.animate().translationY(0f).setDuration(0L).start()
    }

    /**
     * Maps a slide offset to a vertical shift of the bar. Offset 0 gives 1 × height, 0.5 gives 0
     * (the bar stays in place), and 1 gives −1 × height. Values are not clamped.
     */
    override fun updateBottomNavigationOffset(slideOffset: Float) {
        val invertedSlideOffset = 1 - slideOffset * 2
        val translationY = invertedSlideOffset * binding.bottomNavigation.height
        binding.bottomNavigation.translationY = translationY
    }

    override fun setSearchResultsMode(mode: Int) {
        presenter.searchMode = mode
    }

    override fun showNoResults() {
        // showSearchSaved sets the placeholder's visibility to 0. This method changes it to 8 only
        // when it is currently 0 and leaves any other state alone.
        val noResultsVisible = binding.placeholderSyncView.visibility == 0
        if (noResultsVisible) {
            binding.placeholderSyncView.visibility = 8
        }
    }

    /**
     * Flags 12 contain both bit 8 and bit 4, so the fragment goes into the container and replaces
     * whatever is there, even when a fragment with the same tag exists.
     */
    fun showFragment(fragment: Fragment, tag: String) = showFragment(this, fragment, tag, 12)

    /**
     * The search is passed under search_args. The options menu is invalidated so it is rebuilt for
     * the new fragment.
     */
    fun showSearchResultsFragment(search: Search) {
        val fragment: Fragment = SearchResultsFragment()
        fragment.arguments = bundleOf("search_args" to search)
        showFragment(this, fragment, "SearchResultsFragment", 12)
        invalidateOptionsMenu()
    }

    /**
     * When another tab is selected, this only selects the search tab. The results fragment for the
     * given search is shown directly only when search is already the selected tab.
     */
    override fun openSearch(search: Search) {
        val bottomNav = binding.bottomNavigation
        if (bottomNav.selectedItemId != R.id.tab_search) {
            setFavouriteCount(R.id.tab_search)
        } else {
            showSearchResultsFragment(search)
        }
    }

    /**
     * Uses the same routing as openSearch.
     */
    override fun openSearchFromPush(search: Search) {
        val bottomNav = binding.bottomNavigation
        if (bottomNav.selectedItemId != R.id.tab_search) {
            setFavouriteCount(R.id.tab_search)
        } else {
            showSearchResultsFragment(search)
        }
    }

    override fun openSearchFromWidget(search: Search) {
        // Widget searches go through the presenter with 3 and 0, while openSearchFromPush2 uses 1
        // and 1.
        presenter.launchSearch(search, 3, 0)
    }

    override fun onLoginFailed() {
        presenter.checkUserAndLoadLogin()
    }

    override fun showLoadingState() {
        // The sign-in sender is launched through oneTapLauncher, whose observer receives the
        // result.
        oneTapWrapper.observeSignInIntent(this) { sender ->
            oneTapLauncher.launch(
                IntentSenderRequest.Builder(sender).build()
            )
        }
    }

    override fun showErrorState() {
        com.google.gson.internal.c_2.S(localizeAdsDelegate.activity)
    }

    override fun onAdsLocalized() {
        localizeAdsDelegate.dialog.show()
    }

    override fun bindState(user: SocialUser) {
        // The registration input carries code 5, the social user and the Home entry point.
        val sheet = RegisterInput(5, user, EntryPoint.Home)
        profileLauncher.launchSafely(sheet, this)
    }

    /**
     * Starts TabsActivity on tab 0 with the recent title, search origin 2 and the Menu entry
     * point. showSearchCount builds the same intent but with tab 1, a caller-chosen origin and a
     * fixed flag value.
     */
    override fun resetNavigation() {
        val source = EntryPoint.Menu
        val category = getString(R.string._recenti)
        val intent = Intent(this, TabsActivity::class.java)
        intent.putExtra("extra_collection_type", 0)
        intent.putExtra("extra_search_status", 2)
        intent.putExtra("extra_search_origin", 2)
        intent.putExtra("extra_toolbar_title", category)
        intent.putExtra("extra_start_tab_position", 0)
        intent.putExtra("entry_point", source as Parcelable)
        startActivity(intent)
    }

    override fun dismissDialog2() {
        // ProfileFragment uses flags 12, so it always replaces the container content.
        showFragment(this, ProfileFragment(), "ProfileFragment", 12)
    }

    override fun attachSnackbar(holder: SnackbarStyler.SnackbarViewHolder) {
        val bottomNav = binding.bottomNavigation
        // The anchor keeps the snackbar above the bottom bar rather than over it.
        holder.snackbar.setAnchorView(bottomNav)
        holder.show()
    }

    // The favourite tab badge follows the push count, which the presenter reads again on start.
    override fun onPushCountChanged() {
        presenter.start()
    }

    /**
     * Ads are counted only for a user who exists and is authenticated; otherwise no request is
     * made.
     */
    override fun refreshAdsCount() {
        val mainPresenter = presenter
        val user = mainPresenter.userSession.currentUser
        if (user != null && user.isAuthenticated()) {
            mainPresenter.userAdsCountUseCase.execute(AdsCountCallback(mainPresenter))
        }
    }

    /**
     * Setting selectedItemId also runs the item-selected listener installed in showSavedSearches,
     * so tab content changes are made there.
     */
    override fun setFavouriteCount(menuItemId: Int) {
        binding.bottomNavigation.selectedItemId = menuItemId
    }

    /**
     * The entry point is stored before the favourite tab is selected; openFavouritesFromMenu
     * repeats this with Menu.
     */
    override fun openHomeTab() {
        val mainPresenter = presenter
        mainPresenter.favouritesEntryPoint = EntryPoint.Home
        mainPresenter.view.setFavouriteCount(R.id.tab_favourite)
    }

    override fun openFavouritesFromMenu() {
        val source = EntryPoint.Menu
        val mainPresenter = presenter
        mainPresenter.favouritesEntryPoint = source
        mainPresenter.view.setFavouriteCount(R.id.tab_favourite)
    }

    override fun showNoNetwork() {
        presenter.showTab(EntryPoint.Menu)
    }

    /**
     * A null source falls back to Favorites. Flags 8 target the container but lack bit 4, so if a
     * TabsFragment tag is already present, the new fragment is not committed and the existing one
     * stays.
     */
    override fun openTab(tabId: Int, source: EntryPoint?) {
        val fallback = EntryPoint.Favorites
        val factoryFallback = if (source != null) source else fallback
        val fragment = TabsFragment.newInstance(
            1,
            4,
            0,
            tabId,
            factoryFallback,
            true
        )
        showFragment(this, fragment, "TabsFragment", 8)
    }

    override fun onShow() {
        showTabBadge(R.id.tab_messages)
    }

    override fun onHide() {
        hideFavouriteBadge(R.id.tab_messages)
    }

    /**
     * Search counts as visible only when its tab is the selected bottom bar item.
     */
    override fun isSearchVisible(): Boolean {
        return binding.bottomNavigation.selectedItemId == R.id.tab_search
    }

    override fun showSearchCount(origin: Int) {
        val category = getString(R.string._recenti)
        val source = EntryPoint.SearchResultsList
        val intent = Intent(this, TabsActivity::class.java)
        intent.putExtra("extra_collection_type", 0)
        intent.putExtra("extra_search_status", 2)
        intent.putExtra("extra_search_origin", origin)
        intent.putExtra("extra_toolbar_title", category)
        intent.putExtra("extra_start_tab_position", 1)
        intent.putExtra("entry_point", source as Parcelable)
        // setFlags replaces any flags already on the intent rather than adding to them.
        startActivity(intent.setFlags(536870912))
    }

    override fun showSearchSaved() {
        binding.placeholderSyncView.visibility = 0
    }

    /**
     * Builds a tooltip anchored to the favourite tab item, with a close icon, a bell image and an
     * action that opens the Push tab. If the bar is already laid out with no pending layout, the
     * tooltip shows at once; otherwise TooltipLayoutChangeListener receives it on a later layout
     * pass.
     */
    override fun showRatingPrompt() {
        val bottomNavigation: View? = binding.bottomNavigation
        val anchor = binding.bottomNavigation.findViewById<View>(R.id.tab_favourite)

        val width =
            this.resources.getDimensionPixelSize(R.dimen.tooltip_width)
        val message =
            getString(R.string._le_notifiche_sono_state_spostate_all_interno_della_sezione_salvati)
        val onAction = TooltipView.TooltipActionListener { presenter.showTab(EntryPoint.Push) }
        val actionText = getString(R.string._vai_alle_notifiche)
        val dismissListener = HomePageResultObserver(this)
        // Inside apply, this is the TooltipView, so the activity is set as host through
        // this@MainActivity.
        val tooltip = TooltipView(this).apply {
            this.anchor = anchor
            anchorBottom = false
            showCloseIcon = true
            smallText = false
            requestedWidth = width
            this.message = message
            image = R.drawable.ic_immo_campanella
            imageTint = null
            setAction(actionText, onAction)
            setOnDismissListener(dismissListener)
            host = this@MainActivity
        }
        if (bottomNavigation == null) {
            tooltip.show(this, bottomNavigation)
            return
        }

        if (ViewCompat.isLaidOut(bottomNavigation) && !bottomNavigation.isLayoutRequested) {
            tooltip.show(this, bottomNavigation)
        } else {
            bottomNavigation.addOnLayoutChangeListener(TooltipLayoutChangeListener(tooltip, this))
        }
    }

    override fun showProgress() {
        val dialog = progressDialog
        if (dialog != null && !dialog.isShowing) {
            dialog.show()
        }
    }

    override fun hideProgress() {
        val dialog = progressDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Appends one menu item per view model, with its group, id, order, title and icon, to the
     * existing menu; nothing is cleared first.
     */
    override fun showSavedSearches(menuItems: ArrayList<MenuItemViewModel>) {
        val view = binding.bottomNavigation
        val it: MutableIterator<MenuItemViewModel> = menuItems.iterator()
        while (it.hasNext()) {
            val item: MenuItemViewModel = it.next()
            val groupId: Int = item.groupId
            val menu = view.menu
            val order: Int = item.order
            val titleRes: Int = item.title
            menu.add(groupId, item.id, order, titleRes).setIcon(item.icon)
        }

        view.isItemHorizontalTranslationEnabled = true
        view.labelVisibilityMode = 1
        // From here on, tab selection on the bar is handled by DeeplinkObserver.
        view.setOnItemSelectedListener(DeeplinkObserver(this))
    }

    override fun showAdsList() {
        // Each call shows a new AppRaterDialogFragment under a fixed tag.
        AppRaterDialogFragment().show(supportFragmentManager, "AppRaterDialogFragment")
    }

    /**
     * Only the loginType extra of the incoming intent is used, defaulting to 0; the rest of that
     * intent is not forwarded.
     */
    override fun startActivityIntent(intent: Intent) {
        loginRequestLauncher.launchSafely(
            LoginActivity.Launcher.createIntent(this, intent.getIntExtra("loginType", 0)),
            this
        )
    }

    override fun requestNotificationPermission() {
        // Request codes 9010 and 9011 tell these two permission requests apart when their results
        // arrive.
        ActivityCompat.requestPermissions(this, arrayOf("android.permission.POST_NOTIFICATIONS"), 9010)
    }

    override fun showLocationPermission() {
        ActivityCompat.requestPermissions(this, arrayOf("android.permission.ACCESS_FINE_LOCATION"), 9011)
    }

    /**
     * doOnLayout runs the block once after the next layout, or immediately if the root is already
     * laid out. The home fragment is therefore committed only once the root has a size.
     */
    override fun showHomePage() {
        val root = binding.root
        root.doOnLayout {
            showFragment(this, HomePageFragment(), "HomePageFragment", 12)
            invalidateOptionsMenu()
        }
    }

    /**
     * Both snackbar methods anchor to the bottom bar. They differ only in the text and in the type
     * passed to setTypeColors: 2 here and 1 for the email message.
     */
    override fun showSnackbarMessage(messageRes: Int) {
        val container = binding.container
        val bottomNav = binding.bottomNavigation
        val snackbar = Snackbar.make(container, messageRes, 0)
        snackbar.setAnchorView(bottomNav)
        val holder = SnackbarStyler.SnackbarViewHolder(snackbar, snackbar.view)
        holder.setTypeColors(2)
        holder.show()
    }

    override fun showEmailSentMessage() {
        val container = binding.container
        val bottomNav = binding.bottomNavigation
        val snackbar = Snackbar.make(container, R.string._email_inviata_correttamente, 0)
        snackbar.setAnchorView(bottomNav)
        val holder = SnackbarStyler.SnackbarViewHolder(snackbar, snackbar.view)
        holder.setTypeColors(1)
        holder.show()
    }

    /**
     * Each web view opens through its own launcher, so its result reaches a different observer.
     * Sell property goes to DeeplinkObserver, appraisal to MessagesTabObserver, and the sliding
     * web view to MainActivityResultHandler.
     */
    override fun showMessage(url: String) {
        val intent = Intent(this, WebViewSellPropertyActivity::class.java)
            .putExtra("WebViewSellPropertyActivity.Url", url)
        sellPropertyLauncher.launch(AppraisalResultInput(intent))
    }

    override fun showTitle(url: String) {
        val intent = Intent(this, WebViewAppraisalActivity::class.java)
            .putExtra("WebViewAppraisalActivity.Url", url)
        appraisalLauncher.launch(AppraisalResultInput(intent))
    }

    override fun showToast(url: String) {
        val intent = WebViewSlidingActivity.createIntent(this, url, webviewType = 2)
        webViewLauncher.launch(AppraisalResultInput(intent))
    }

    override fun openFavouritesFromHome() {
        presenter.showTab(EntryPoint.Home)
    }

    override fun openSearchFromPush2(search: Search) {
        val mainPresenter = presenter
        Log2.info("MainPresenter", "Search request event on main activity from push notification")
        mainPresenter.launchSearch(search, 1, 1)
    }

    /**
     * Inflates activity_main without a parent and looks up the three required children in order:
     * bottom navigation, container, placeholder. missingId always holds the id being checked, so
     * the NullPointerException names the first absent view; for example, a missing container
     * yields R.id.container's resource name. The root must be a RelativeLayout, or the cast
     * throws.
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityMainBinding {
        val view = inflater.inflate(R.layout.activity_main, null, false)
        var missingId = R.id.bottom_navigation
        val bottomNavigation =
            ViewBindingUtils.findChildViewById(R.id.bottom_navigation, view) as BottomNavigationView?
        if (bottomNavigation != null) {
            missingId = R.id.container
            val container = ViewBindingUtils.findChildViewById(R.id.container, view) as FrameLayout?
            if (container != null) {
                missingId = R.id.placeholder_sync_view
                val placeholderSyncView =
                    ViewBindingUtils.findChildViewById(R.id.placeholder_sync_view, view) as LinearLayout?
                if (placeholderSyncView != null) {
                    return ActivityMainBinding(view as RelativeLayout, bottomNavigation, container, placeholderSyncView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Clears the badges on both the favourite and the messages tabs.
     */
    override fun hideSearchPanel() {
        hideFavouriteBadge(R.id.tab_favourite)
        hideFavouriteBadge(R.id.tab_messages)
    }

    override fun hideAdsProgress() {
        val dialog = localizeAdsDelegate.dialog
        // Dismisses the localize-ads dialog only when it is showing.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun requestReview(reviewInfo: AppReviewInfo) {
        // remindLater runs when the review flow request completes; whether the user actually left
        // a review is not checked here.
        reviewManager.requestReviewFlow(this, reviewInfo).addListener {
            presenter.preferences.remindLater()
        }
    }

    override fun showSearchUpdated(search: Search) {
        showSearchResultsFragment(search)
    }

    companion object IntentFactory {
        const val FLAG_NONE = 0

        /**
         * Bit 8 selects R.id.container as the target, otherwise FLAG_NONE is passed as the
         * container id. Bit 4 forces the replace even when a fragment with this tag exists. With
         * 12 it always replaces; with 8 it replaces only when the tag is absent. commit is
         * asynchronous, so the change takes effect on a later main-thread pass.
         */
        fun showFragment(activity: MainActivity, fragment: Fragment, tag: String, flags: Int) {
            val contentId = if ((flags and 8) != 0) R.id.container else FLAG_NONE
            val useCachedFragment = (flags and 4) != 0
            if (useCachedFragment || activity.supportFragmentManager.findFragmentByTag(tag) == null) {
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.replace(contentId, fragment, tag)
                transaction.commit()
            }
        }

        fun createHomeIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java).setFlags(603979776)
        }

        /**
         * The menu_item_id_args extra is routed to a tab selection both by a fresh start in
         * initViews and by onNewIntent.
         */
        fun createMenuItemIntent(context: Context, menuItemId: Int): Intent {
            return Intent(context, MainActivity::class.java).setFlags(536870912)
                .putExtra("menu_item_id_args", menuItemId)
        }
    }
}
