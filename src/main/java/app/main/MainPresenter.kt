/*
 * Main screen presenter that turns incoming intents (a messaging thread, a search push, a grouped
 * push, a plain search request) into tab switches and search launches on the view. It keeps a
 * string back stack, the current search and a pending search id and timestamp, so back navigation
 * can either refetch a pushed search or show the current one. The grouped-push path and
 * onBackNavigation both fetch a search through GetSearchUseCase with a PushSearchSubscriber, while
 * launchSearch clears the pending pair. SearchLaunchCallback stores a saved search, tracks it,
 * then goes back into launchSearch with the presenter's current mode and origin.
 */
package app.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.ads.domain.UserAdsCountUseCase
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import app.core2.Holder
import location.LocationProvider
import app.media.UiUtils
import app.navigation.MessagesTabObserver
import il.NavigationSearchLaunchedEvent
import app.rater.AppRaterInteractorImpl
import app.review2.ReviewPolicyImpl
import search.GetSearchesUseCase
import search.SearchLocationInteractor
import search.UserIntegerUpdateUseCase
import app.search2.SearchInfoClickedEvent
import app.search.mapping.SearchMapper.SearchHandler
import app.search.mapping.SearchRuntimeEnvironmentFactoryImpl
import app.search.push.PushSearchRepositoryAdapter
import search2.PushManager
import app.session.ProfileRepositoryImpl
import app.session.api.UserSession.UserManagerImpl
import app.settings.AppPreferences
import app.uri.appendQueryParameters
import app.config4.BaseUrlProvider
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.domain.AppRaterUseCase
import it.mivenia.android.model.entity.User
import it.mivenia.android.profile.data.EmailPendingError
import it.mivenia.android.profile.data.InvalidLoginError
import it.mivenia.android.profile.data.UserNotRegisteredError
import it.mivenia.android.search.data.entity.Search
import j40.y_2
import java.io.IOException
import java.util.ArrayDeque
import logging.Log2
import lu.lorbevan.android.R
import messaging4.MessagingThread
import profile.login.DeferredAction
import profile.login.data.AuthLoginResponse
import profile.login2.StoredCredentialsLoginUseCase
import profile.login2.UserLogoutUseCase
import push.GroupedPushNotifier
import push2.PushSectionMoved
import push2.PushSectionMovedDispatcher
import usecase.GetSearchUseCase

class MainPresenter(
    val context: Context,
    val view: MainView,
    searchHandler: SearchHandler,
    val preferences: AppRaterInteractorImpl,
    val userSession: UserManagerImpl,
    val userPreferences: LocationProvider,
    val profileRepository: ProfileRepositoryImpl,
    val searchRepository: app.search4.SearchRepository,
    private val searchService: PushSearchRepositoryAdapter,
    val appRaterUseCase: AppRaterUseCase,
    val searchTracker: GetSearchesUseCase,
    val userLogoutUseCase: UserLogoutUseCase,
    val userAdsCountUseCase: UserAdsCountUseCase,
    val loginAction: DeferredAction,
    val registrationAction: DeferredAction,
    private val searchSyncApi: PushManager,
    val publishAccessDelegate: PublishAdActionDelegate,
    val refreshable: MessagesTabObserver,
    val bottomNavTabsFactory: BottomNavTabsFactory,
    private val userIntegerUpdateUseCase: UserIntegerUpdateUseCase,
    private val pushTypeHandler: PushSectionMovedDispatcher,
    val reviewPolicy: ReviewPolicyImpl,
    private val searchStoreProvider: SearchRuntimeEnvironmentFactoryImpl,
    private val listStorage: AppPreferences,
) {
    /**
     * The property setter would compile to the same JVM signature as the explicit setSearchMode
     * method below, so it is given another JVM name. Per SearchLaunchCallback, 0 is map mode and 1
     * is list mode.
     */
    @set:JvmName("assignSearchMode")
    var searchMode = 1
    /**
     * Set from launchSearch's fromPush argument (1 from a search push, 0 from handleSearchIntent)
     * and passed back in when SearchLaunchCallback relaunches.
     */
    var searchOrigin = 0
    var navigationState: SearchLocationInteractor? = null
    var userLoginTask: StoredCredentialsLoginUseCase? = null
    /**
     * Used as a stack: push and peek work on the head of the deque. Search launches push
     * "SearchResultsFragment" only when it holds exactly one entry, so an empty stack gets
     * nothing.
     */
    var backStack: ArrayDeque<String> = ArrayDeque<String>()
    var currentSearch: Search? = null

    // Search to be restored in case of back navigation
    var pendingSearchId: Long? = null

    /**
     * Paired with pendingSearchId: both are set by a grouped push and both are cleared by
     * launchSearch. onBackNavigation refetches only when both are non-null.
     */
    var pendingSearchTimestamp: Long? = null
    var selectedTab = R.id.tab_search
    /**
     * Set to 1 by showTab and by back navigation to the favourites tab.
     */
    private var favouriteRequestState = 0
    var favouritesEntryPoint: EntryPoint? = null
    /**
     * Checked when a stored-credentials login succeeds. If this flag or loginRetryPending is set,
     * onUserLoggedIn gets true as its second argument and that flag is cleared.
     */
    var loginPending = false
    private var loginRetryPending = false
    /**
     * 3 means no pending tab. onBackNavigation maps 0 to favourites and 2 to menu, then resets the
     * value to 3.
     */
    var pendingNavigationTab = 3

    /** Analytics sink.  */
    val analytics: AnalyticsSink = AnalyticsManager

    /**
     * Wraps the id of the last thread read from a messaging intent. An intent without a thread
     * leaves the earlier value in place.
     */
    var messagingThread: Holder<String>? = null

    var searchRequest: GetSearchUseCase? = null

    /**
     * Entrypoint when a message thread ends and we need to come back in the "Messages" tab
     *
     * @param intent The intent
     */
    fun handleMessagingIntent(intent: Intent) {
        // From API 34 the typed getParcelableExtra is used. Older versions use the untyped call
        // with a safe cast, so an extra of another type yields null.
        val thread: MessagingThread? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra("messaging_thread", MessagingThread::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("messaging_thread") as? MessagingThread
        }
        if (thread != null) {
            messagingThread = Holder(thread.id)
        }

        // Switches to the messages tab even when the thread extra is missing.
        view.setFavouriteCount(R.id.tab_messages)
    }

    /** Called when the activity is launched from a push notification.  */
    fun handleSearchPushIntent(intent: Intent) {
        val search: Search? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra("search_args", Search::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("search_args") as? Search
        }

        if (search != null) {
            Log2.info("MainPresenter", "Search request event on main activity from push notification")
            // Mode 1 with origin 1. handleSearchIntent uses origin 0 for the same kind of launch.
            this.launchSearch(search, 1, 1)
        }
    }

    fun handleGroupedPushIntent(intent: Intent) {
        // Below API 24 the buffered grouped messages are cleared while holding the lock on the
        // notifier object itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            synchronized(GroupedPushNotifier) { GroupedPushNotifier.messages.clear() }
        }

        // The extra only has to be present, whatever its value. It opens the favourites tab with
        // the Push entry point and skips the search restore.
        if (intent.hasExtra("are_grouped_notification")) {
            showTab(EntryPoint.Push)
            return
        }

        val searchId = intent.getStringExtra("search_id")
        val searchTimestamp = intent.getStringExtra("search_timestamp")

        // Both extras must be non-empty. toLong throws NumberFormatException on non-numeric text
        // such as "12a".
        if (!searchId.isNullOrEmpty() && !searchTimestamp.isNullOrEmpty()) { // Restore search id and timestamp from extras, to be able to back navigate
            val searchIdL: Long = searchId.toLong()
            val searchTimestampL: Long = searchTimestamp.toLong()

            Log2.info("MainPresenter", "Search request event on main activity from push notification")

            // Same back stack push and launch tracking as launchSearch, done here by hand because
            // this path fetches the search instead of launching it.
            if (backStack.size == 1) {
                backStack.push("SearchResultsFragment")
            }

            val event = NavigationSearchLaunchedEvent(userSession.isLoggedIn())
            analytics.track(event)

            // Stored before the fetch so onBackNavigation can request the same search again. A
            // later launchSearch clears them.
            pendingSearchId = searchIdL
            pendingSearchTimestamp = searchTimestampL

            searchRequest = GetSearchUseCase(searchService, searchIdL, searchTimestampL)
            searchRequest!!.execute(
                PushSearchSubscriber(
                    this,
                    searchTimestampL,
                ),
            )
        }
    }

    /**
     * Logs in again with the stored credentials, unless the current user allows anonymous access
     */
    fun checkUserAndLoadLogin() {
        // Requires a current user: the !! throws if there is none.
        if (userSession.currentUser!!.isAnonymousAllowed()) {
            return
        }

        // The earlier task's request is disposed before a new use case is built. The field then
        // holds the new use case, which also returns.
        if (userLoginTask != null) {
            userLoginTask!!.disposeRequest()
        }

        val useCase: StoredCredentialsLoginUseCase =
            StoredCredentialsLoginUseCase(
                profileRepository,
                listStorage, searchSyncApi, userSession,
            )
        userLoginTask = useCase.also {
            it.execute(
                object : y_2<AuthLoginResponse>() {
                    // Order of checks: loginPending set gives onUserLoggedIn(true, true) and
                    // clears it. Otherwise loginRetryPending set gives the same call and clears
                    // that flag. Neither set gives (true, false). If both are set, only
                    // loginPending is cleared.
                    override fun d(response: AuthLoginResponse) {
                        response as AuthLoginResponse

                        if (loginPending) {
                            this@MainPresenter.loginPending = false
                            userPreferences.onUserLoggedIn(true, true)
                        } else if (this@MainPresenter.loginRetryPending) {
                            userPreferences.onUserLoggedIn(true, true)
                            this@MainPresenter.loginRetryPending = false
                        } else {
                            userPreferences.onUserLoggedIn(true, false)
                        }
                    }

                    override fun b() {
                    }

                    // EmailPendingError maps to the check-your-mailbox message, even when it is
                    // also one of the other two credential types. InvalidLoginError and
                    // UserNotRegisteredError map to the authentication failure message. Anything
                    // else, for example an IOException, shows the failure message and keeps the
                    // user logged in. The credential errors hide the search panel and then log
                    // out.
                    override fun onError(e: Throwable) {
                        var errorMsg: Int = R.string._impossibile_effettuare_l_autenticazione
                        if (e is InvalidLoginError || e is UserNotRegisteredError) {
                            errorMsg = if (e is EmailPendingError) R.string._controlla_la_tua_casella_di_posta_per_verificare_il_tuo_account
                            else R.string._impossibile_effettuare_l_autenticazione
                        } else if (e is EmailPendingError) {
                            errorMsg = R.string._controlla_la_tua_casella_di_posta_per_verificare_il_tuo_account
                        }

                        view.showSnackbarMessage(errorMsg)
                        // Only credential errors log the user out
                        if (e !is InvalidLoginError && e !is UserNotRegisteredError && e !is EmailPendingError) {
                            return
                        }
                        this@MainPresenter.view.hideSearchPanel()

                        userLogoutUseCase.execute(null)
                    }
                },
            )
        }
    }

    fun onBackNavigation() {
        // ArrayDeque.peek returns null on an empty stack, so there is nothing to restore.
        val topEntry: String? = backStack.peek()
        if (topEntry == null) {
            return
        }
        if (topEntry == "SearchResultsFragment") {
            // A pending pair from a grouped push takes priority over currentSearch. With neither
            // available, the home page is shown.
            if (pendingSearchId != null && pendingSearchTimestamp != null) {
                searchRequest =
                    GetSearchUseCase(searchService, pendingSearchId!!, pendingSearchTimestamp!!)
                searchRequest!!.execute(
                    PushSearchSubscriber(
                        this,
                        pendingSearchTimestamp!!,
                    ),
                )
            } else if (currentSearch != null) {
                view.showSearchUpdated(currentSearch!!)
            } else {
                view.showHomePage()
            }
        } else if (topEntry == "HomePageFragment") {
            // Trace: pending 0 opens favourites, 2 opens menu, and any other value except 3 (for
            // example 1) shows the home page. The value is reset to 3 afterwards. Top entries
            // other than these two fragments do nothing.
            if (pendingNavigationTab != 3) {
                // If there was another tab selected
                when (pendingNavigationTab) {
                    0 -> {
                        favouriteRequestState = 1

                        // Switch the tab
                        view.setFavouriteCount(R.id.tab_favourite)
                    }
                    2 ->                         // Switch the tab
                        view.setFavouriteCount(R.id.tab_menu)
                    else -> view.showHomePage()
                }

                // Reset as no pending navigation is present
                pendingNavigationTab = 3
            } else {
                // Otherwise back to menu fragment
                view.showHomePage()
            }
        }
    }

    /**
     * Same effect as assigning the property, which is why the setter was renamed.
     */
    fun setSearchMode(mode: Int) {
        this.searchMode = mode
    }

    /**
     * A null entry point is allowed and is stored as is before switching to favourites.
     */
    fun showTab(entryPoint: EntryPoint?) {
        favouritesEntryPoint = entryPoint
        favouriteRequestState = 1
        view.setFavouriteCount(R.id.tab_favourite)
    }

    /**
     * Analytics are tracked and the fields are overwritten even when search is null. A null search
     * therefore still clears currentSearch and the pending pair before the error is logged.
     */
    fun launchSearch(search: Search?, mode: Int, fromPush: Int) {
        if (backStack.size == 1) {
            backStack.push("SearchResultsFragment")
        }

        val event = NavigationSearchLaunchedEvent(userSession.isLoggedIn())
        analytics.track(event)

        currentSearch = search
        searchMode = mode
        searchOrigin = fromPush

        // Reset pending search id in case it was retrieved from back stack
        pendingSearchId = null
        pendingSearchTimestamp = null

        if (search == null) {
            Log2.logErrorWithCause("MainPresenter", "Current search is null. Cannot launch search", null)
        } else {
            view.openSearch(search)
        }
    }

    /** Called when there is a request to open search results */
    fun handleSearchIntent(intent: Intent) {
        val search: Search? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra("search_args", Search::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("search_args") as? Search
        }
        // Mode defaults to 3 when the extra is absent. In SearchLaunchCallback that value maps to
        // no entry point, so no info event is tracked.
        val mode: Int = intent.getIntExtra("view_mode", 3)
        launchSearch(search, mode, 0)
    }

    /** Runs the startup checks once the app is ready.  */
    fun start() {
        // Every check is skipped while the config is not ready, and nothing here retries later.
        if (AppProvider.config().isReady()) {
            val currentUser: User? = userSession.currentUser

            // The count update only runs for an authenticated user.
            if (currentUser != null && currentUser.isAuthenticated()) {
                val subscriber: PushCountSubscriber =
                    PushCountSubscriber(
                        this,
                    )
                userIntegerUpdateUseCase.execute(subscriber)
            }

            // Show the rating prompt if needed
            val event: PushSectionMoved = PushSectionMoved
            // handle is called only after the rating prompt has been shown.
            if (pushTypeHandler.shouldHandle(event)) {
                view.showRatingPrompt()
                pushTypeHandler.handle(event)
            }

            // From API 33 the flag is set after the first check whether or not notifications were
            // enabled. Later starts skip the request even if notifications are disabled
            // afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!listStorage.isPushPermissionRequested) {
                    if (!UiUtils.getNotificationManagerCompat(context).areNotificationsEnabled()) {
                        view.requestNotificationPermission()
                    }
                    listStorage.setPushPermissionRequested()
                }
            }
        }
    }

    /**
     * Opens the web view page, tagging its url with the given origin.
     *
     * @param origin the value of the "from" query parameter, if any
     */
    fun openWebView(origin: String?) {
        val config = AppProvider.config()
        val environment = BaseUrlProvider(AppProvider.application, config)
        val endpoints = environment.defaults
        // Debuggable builds can override the base URL through the "webview_base_url" preference,
        // with the default used when the stored value is null.
        val baseUrl: String = if (UiUtils.isDebuggable(environment.context)) {
            environment.sharedPreferences.getString("webview_base_url", endpoints.webViewBaseUrl) ?: endpoints.webViewBaseUrl
        } else {
            endpoints.webViewBaseUrl
        }
        // The config path is appended directly to the base URL, then buildUrl may add the "from"
        // parameter.
        val url: String = baseUrl + AppProvider.config().webViewPath
        view.showMessage(buildUrl(url, origin))
    }

    /**
     * Subscriber for saving a search. It keeps the search it was built with for tracking, while
     * the relaunch uses whatever presenter.currentSearch holds.
     */
    class SearchLaunchCallback(
        private val presenter: MainPresenter,
        private val search: Search,
        private val origin: EntryPoint?,
    ) :
        y_2<Search>() {
        /**
         * Replaces the presenter's current search with the saved payload.
         */
        public override fun d(payload: Search) {
            val search=payload as Search

            Log2.debug(
                "MainPresenter",
                "New recent search saved successfully with name: %s, with id %d",
                search.name,
                search._id,
            )

            this.presenter.currentSearch = search
        }

        /**
         * The store is closed by use. If no origin was given, searchMode 0 maps to
         * SearchResultsMap, 1 to SearchResultsList, and any other value (for example 3) tracks
         * nothing. An IOException is only logged, and the search launch below still runs.
         */
        override fun b() {
            // Track the search info, then launch the current search
            try { presenter.searchStoreProvider.getStore().use { store ->
                val searchInfo = store.fetchResults(search, search.pushSettings)

                if (searchInfo != null) {
                    var origin: EntryPoint? = this.origin
                    if (origin == null) {
                        // 0 is the map mode, 1 the list mode
                        when (presenter.searchMode) {
                            0 -> origin = EntryPoint.SearchResultsMap
                            1 -> origin = EntryPoint.SearchResultsList
                            else -> {}
                        }
                    }

                    if (origin != null) {
                        val event =
                            SearchInfoClickedEvent(
                                searchInfo,
                                origin,
                            )
                        presenter.analytics.track(event)
                    }
                }
            }
            } catch (e: IOException) {
                Log2.logException("MainPresenter", e)
            }

            presenter.launchSearch(
                presenter.currentSearch,
                presenter.searchMode,
                presenter.searchOrigin,
            )
        }

        /**
         * Only logs the error; no search is launched on this path.
         */
        public override fun onError(e: Throwable) {
            Log2.logErrorWithCause("MainPresenter", "Error when launching search ", e)
        }
    }

    companion object {
        /**
         * A null origin returns the URL unchanged. Otherwise "from" is appended with the origin as
         * its value.
         */
        fun buildUrl(url: String, origin: String?): String {
            var url = url
            if (origin != null) {
                url = url.appendQueryParameters(mapOf("from" to origin))
            }

            return url
        }

        /**
         * Any id not listed, including unknown ones, falls through to "Publish".
         */
        fun tabTitle(tabId: Int): String {
            return if (tabId == R.id.tab_search) {
                "Search"
            } else if (tabId == R.id.tab_favourite) {
                "Saved"
            } else if (tabId == R.id.tab_menu) {
                "Menu"
            } else if (tabId == R.id.tab_messages) {
                "Messages"
            } else if (tabId == R.id.tab_sell) {
                "Vendi Immobile"
            } else {
                "Publish"
            }
        }
    }
}
