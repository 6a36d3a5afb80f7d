package app.search.async

import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import app.config2.AppSettings
import app.filter.rows.FilterStateFactory
import app.filter.rows.LocationFilter
import app.flags.chain.AppFlagsProvider
import app.log.AnalyticsTracker
import app.main.ViewLifecycle
import reactive.BaseSubscriber
import app.search.mapping.SearchCallbacks
import app.search.environment.SearchRuntimeEnvironmentFactory
import search.wiring.LocationSource
import analytics.braze.SearchUtils
import app.search.mapping.SearchRepository
import search.SaveSearchUseCase
import search.SearchFetchUseCase
import app.search2.SaveDialogTrigger
import app.search2.SearchSavedEvent
import app.session.api.UserManager
import it.mivenia.android.domain.provideGson
import it.mivenia.android.flags.ActiveSearchRemoteConfig
import it.mivenia.android.search.data.entity.Search

class SaveSearchPresenter(
    val search: Search,
    private val event: Map<String, Any>,
    private val results: Int?,
    private val appSettings: AppSettings,
    private val repository: SearchRepository,
    private val searchCallbacks: SearchCallbacks,
    private val view: SearchesView,
    private val userManager: UserManager,
    private val searchRuntimeEnvironmentFactory: SearchRuntimeEnvironmentFactory,
    private val filterStateFactory: FilterStateFactory,
    private val activeSearchIgnoredFilterIds: Set<String>,
    private val appFlagsProvider: AppFlagsProvider,
    private val analyticsSink: AnalyticsSink,
    val entryPoint: EntryPoint,
    private val saveDialogTrigger: SaveDialogTrigger
) : ViewLifecycle {

    private var saveSubscription: SaveSearchUseCase? = null
    private var fetchSubscription: SearchFetchUseCase? = null
    private var tokenName: String? = null

    fun onSaveSearch(
        newTitle: String,
        isPushEnabled: Boolean,
        isEmailEnabled: Boolean,
        isImmediatePushEnabled: Boolean,
        isDailyPushEnabled: Boolean,
        isActiveSearchEnabled: Boolean
    ) {
        AnalyticsTracker.debug("SaveSearchPresenter", "onSaveSearch")

        // Set before both tokenName!! uses below, so those never throw here.
        tokenName = newTitle
        // The flags are written to search even when the user is logged out or nothing is saved.
        search.isEmailEnabled = isEmailEnabled
        search.isPushEnabled = isPushEnabled
        search.isImmediatePushEnabled = isImmediatePushEnabled
        search.isDailyPushEnabled = isDailyPushEnabled
        search.isActiveSearchEnabled = isActiveSearchEnabled

        // Logged-out users are sent back without saving.
        if (userManager.isLoggedIn) {
            // Nothing is fetched or saved unless isStatusTwo holds.
            if (SearchUtils.isStatusTwo(search)) {
                // use closes the environment after the fetch. The event is tracked only for a
                // non-null result.
                searchRuntimeEnvironmentFactory.create().use { environment ->
                    environment.fetchResults(search, search.locationSource)
                }?.let {
                    analyticsSink.track(
                        SearchSavedEvent(
                            it, event, results,
                            search.isActiveSearchEnabled,
                            SearchUtils.pushFrequency(search),
                            saveDialogTrigger,
                            entryPoint
                        )
                    )
                }

                val locationSource = search.locationSource
                // An Existing location goes through SearchFetchUseCase. Any other source is saved
                // through SaveSearchUseCase.
                if (locationSource is LocationSource.Existing) {
                    // Any earlier fetch is cancelled first, so only one runs at a time.
                    if (fetchSubscription != null) fetchSubscription!!.cancel()
                    fetchSubscription = SearchFetchUseCase(
                        repository,
                        search,
                        tokenName!!,
                        3
                    )
                    fetchSubscription?.execute(object : BaseSubscriber<Search>() {
                        override fun onComplete() {}
                        override fun onError(e: Throwable) {}
                        override fun onNext(search: Search) {
                            view.showSearchDetail(search)
                        }
                    })
                } else {
                    // Any earlier save is cancelled first, so only one runs at a time.
                    if (saveSubscription != null) saveSubscription!!.cancel()
                    saveSubscription =
                        SaveSearchUseCase(
                            repository,
                            searchCallbacks,
                            search,
                            tokenName!!,
                            provideGson()
                        )
                    saveSubscription?.execute(object : BaseSubscriber<Search>() {
                        override fun onComplete() {}
                        override fun onError(e: Throwable) {}
                        override fun onNext(search: Search) {
                            view.showSearchDetail(search)
                        }
                    })
                }
            }
        } else {
            view.navigateBack()
        }
    }

    override fun stopObserving() {
        saveSubscription?.cancel()
    }

    override fun start() {
        // Both flags are read with a null argument.
        val isFromDeepLink = appFlagsProvider.flags.isEmailAlertEnabled(null)
        val rtl = appFlagsProvider.flags.isPushAlertEnabled(null) && appSettings.isDeepLinkEnabled
        search.apply {
            // When both flags are true, the rtl branch wins the first choice and the
            // isFromDeepLink branch wins the second.
            if (rtl || isFromDeepLink) {
                if (rtl) view.hideLoading()
                else view.showNewSearchForm()

                if (isFromDeepLink) {
                    view.dismissDialog()
                } else {
                    view.showLoading()
                }

                view.resetFilters()
                view.showEmptyState(isEmailEnabled)
                view.setDeleteEnabled(isPushEnabled)
                view.setRefreshing(isImmediatePushEnabled)
                view.setSaveEnabled(isDailyPushEnabled)
            } else {
                view.showSavedSearches()
            }
        }

        if (appSettings.isRtl) {
            val configItalySearchAlert: ActiveSearchRemoteConfig = appFlagsProvider.flags.activeSearchConfig(null)
            // Null results becomes Integer.MAX_VALUE. That fails every "<" check below, so unknown
            // counts go to openMap.
            val currentResults = results ?: Integer.MAX_VALUE

            if (currentResults < configItalySearchAlert.threshold.maxResults) {
                view.showConfirmDialog()
                // Example: threshold.maxResults 100, locality.maxResults 50, 40 results. The
                // confirm dialog shows, and the locality check runs if the trigger is BUTTON or
                // locality is disabled.
                if ((saveDialogTrigger == SaveDialogTrigger.BUTTON || !configItalySearchAlert.locality.isEnabled) &&
                    currentResults < configItalySearchAlert.locality.maxResults
                ) {
                    filterStateFactory.create().use { filters ->
                        filters.applySearch(search)
                        val filterState = filters.filterState
                        // The current filter must be a LocationFilter, or this cast throws.
                        val currentFilter = filterState.currentFilter as LocationFilter
                        val level = currentFilter.localityFor(filters.searchContext).level
                        // Province-level localities never trigger the retry view
                        if (level != "prov") {
                            // Filters whose ids are in activeSearchIgnoredFilterIds are not
                            // counted.
                            val availableFilters = filters.countActiveFilters(activeSearchIgnoredFilterIds)

                            if (availableFilters >= configItalySearchAlert.locality.minFilters) {
                                view.showRetry()
                            }
                        }
                    }
                }
            } else {
                view.openMap()
            }
        } else {
            view.openMap()
        }

        // A failing fetchDetail is logged and turned into null, which skips the block. The
        // environment is still closed by use.
        searchRuntimeEnvironmentFactory.create().use { env ->
            try {
                env.fetchDetail(search, "saved_search")
            } catch (e: Exception) {
                AnalyticsTracker.error("RowSearchManager", e)
                null
            }
        }?.run {
            // A null location leaves the location view untouched, neither shown nor hidden.
            location?.let {
                if (appSettings.isSearchEnabled) {
                    view.showLocation(it)
                } else {
                    view.hideLocation()
                }
            }

            // Show filter options
            view.showFilterOptions(this)

            view.showError(header)
        }
    }
}
