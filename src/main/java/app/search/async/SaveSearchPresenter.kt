/*
 * Saves a search with the user's notification choices and drives the save dialog's view.
 * onSaveSearch writes the choices onto the search and tracks the save from a store fetch. It then
 * runs either a fetch or a save use case, and the view shows their result; stopObserving disposes
 * whichever requests are held. start picks view states from app flags and settings, may show a
 * confirm dialog and a retry view from remote-config thresholds, and fills the view from the
 * search's detail.
 */
package app.search.async

import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import app.config2.AppSettings
import app.filter.rows.FilterStateFactory
import app.filter.rows.LocationFilter
import app.flags.chain.AppFlagsProvider
import logging.Log2
import app.main.ViewLifecycle
import reactive.BaseSubscriber
import app.search.mapping.SearchCallbacks
import app.search.mapping.SearchStoreProvider
import search.wiring.LocationSource
import analytics.braze.SearchUtils
import app.search.mapping.SearchRepository
import search.SaveSearchUseCase
import search.SearchFetchUseCase
import app.search2.SaveDialogTrigger
import app.search2.SearchSavedEvent
import app.session.api.UserManager
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.flags.ActiveSearchRemoteConfig
import it.mivenia.android.search.data.entity.Search

class SaveSearchPresenter(
    val search: Search,
    val event: Map<String, Any>?,
    private val results: Int?,
    private val appSettings: AppSettings,
    private val repository: SearchRepository,
    private val searchCallbacks: SearchCallbacks,
    private val view: SearchesView,
    private val userManager: UserManager,
    val searchRuntimeEnvironmentFactory: SearchStoreProvider,
    private val filterStateFactory: FilterStateFactory,
    private val activeSearchIgnoredFilterIds: Set<String>,
    private val appFlagsProvider: AppFlagsProvider,
    val analyticsSink: AnalyticsSink,
    val entryPoint: EntryPoint?,
    val saveDialogTrigger: SaveDialogTrigger
) : ViewLifecycle {

    /**
     * At most one request of each kind is held; a new onSaveSearch disposes the earlier one of the
     * same kind before replacing it.
     */
    private var saveSubscription: SaveSearchUseCase? = null
    private var fetchSubscription: SearchFetchUseCase? = null
    var title: String? = null

    fun onSaveSearch(
        newTitle: String,
        isPushEnabled: Boolean,
        isEmailEnabled: Boolean,
        isImmediatePushEnabled: Boolean,
        isDailyPushEnabled: Boolean,
        isActiveSearchEnabled: Boolean
    ) {
        Log2.debug("SaveSearchPresenter", "onSaveSearch")

        // Set before both title!! uses below, so those never throw here.
        title = newTitle
        // Written onto the shared search object, so the store fetch, the tracked event and both
        // use cases see the new choices.
        search.isEmailEnabled = isEmailEnabled
        search.isPushEnabled = isPushEnabled
        search.isImmediatePushEnabled = isImmediatePushEnabled
        search.isDailyPushEnabled = isDailyPushEnabled
        search.isActiveSearchEnabled = isActiveSearchEnabled

        if (userManager.isLoggedIn()) {
            // A logged-in user whose search fails SearchUtils.isStatusTwo gets no save, no event
            // and no navigation.
            if (SearchUtils.isStatusTwo(search)) {
                // The store is closed by use after fetchResults; the event is tracked only for a
                // non-null result.
                searchRuntimeEnvironmentFactory.getStore().use { environment ->
                    environment.fetchResults(search, search.pushSettings)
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

                val locationSource = search.pushSettings
                // An Existing location source goes through SearchFetchUseCase; any other goes
                // through SaveSearchUseCase.
                if (locationSource is LocationSource.Existing) {
                    if (fetchSubscription != null) fetchSubscription!!.disposeRequest()
                    fetchSubscription = SearchFetchUseCase(
                        repository,
                        search,
                        title!!,
                        3
                    )
                    fetchSubscription?.execute(object : BaseSubscriber<Search>() {
                        override fun onComplete() {}
                        override fun onError(e: Throwable) {
                            Log2.logException("SaveSearchPresenter", e)
                        }
                        // The emitted search, not the presenter's search field, is what the view
                        // shows.
                        override fun onNext(search: Search) {
                            view.showSearchDetail(search)
                        }
                    })
                } else {
                    if (saveSubscription != null) saveSubscription!!.disposeRequest()
                    saveSubscription =
                        SaveSearchUseCase(
                            repository,
                            searchCallbacks,
                            search,
                            title!!,
                            AppProvider.provideGson()
                        )
                    saveSubscription?.execute(object : BaseSubscriber<Search>() {
                        override fun onComplete() {}
                        override fun onError(e: Throwable) {
                            Log2.logException("SaveSearchPresenter", e)
                        }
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

    /**
     * Disposes both held requests; either may be null if onSaveSearch never reached it.
     */
    override fun stopObserving() {
        saveSubscription?.disposeRequest()
        fetchSubscription?.disposeRequest()
    }

    override fun start() {
        // rtl picks hideLoading over showNewSearchForm, isFromDeepLink picks dismissDialog over
        // showLoading, and with neither flag set the saved searches are shown instead.
        val isFromDeepLink = appFlagsProvider.flags.isFlagEnabled(null)
        val rtl = appFlagsProvider.flags.isFlagActive(null) && appSettings.isDeepLinkEnabled
        search.apply {
            if (rtl || isFromDeepLink) {
                if (rtl) view.hideLoading()
                else view.showNewSearchForm()

                if (isFromDeepLink) {
                    view.dismissDialog()
                } else {
                    view.showLoading()
                }

                // Each toggle below takes one of the search's flags as currently set.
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
            val configItalySearchAlert: ActiveSearchRemoteConfig = appFlagsProvider.flags.getActiveSearchRemoteConfig(null)
            // A null results count becomes Integer.MAX_VALUE, which never passes the threshold
            // check, so the map opens.
            val currentResults = results ?: Integer.MAX_VALUE

            if (currentResults < configItalySearchAlert.visibility.searchResultsThreshold) {
                view.showConfirmDialog()
                // With a visibility threshold of 50 and a default threshold of 20, 12 results show
                // the confirm dialog and, for a BUTTON trigger, go on to the filter check; 30
                // results show only the dialog.
                if ((saveDialogTrigger == SaveDialogTrigger.BUTTON || !configItalySearchAlert.defaultValue.saveSearchOpenedByUser) &&
                    currentResults < configItalySearchAlert.defaultValue.searchResultsThreshold
                ) {
                    filterStateFactory.getConfig().use { filters ->
                        filters.applySearch(search)
                        // The location filter must be a LocationFilter, or this cast throws.
                        val currentFilter = filters.getLocationFilter() as LocationFilter
                        val level = currentFilter.resolveValues(filters.state).type
                        // Province-level localities never trigger the retry view
                        if (level != "prov") {
                            val availableFilters = filters.countMatching(activeSearchIgnoredFilterIds)

                            // The count from countMatching with activeSearchIgnoredFilterIds must
                            // reach selectedFiltersThreshold; with a threshold of 3, a count of 3
                            // shows the retry view.
                            if (availableFilters >= configItalySearchAlert.defaultValue.selectedFiltersThreshold) {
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

        // A failing fetchDetail is logged and becomes null, which skips the whole block; the store
        // is closed by use either way.
        searchRuntimeEnvironmentFactory.getStore().use { env ->
            try {
                env.fetchDetail(search, "saved_search")
            } catch (e: Exception) {
                Log2.logException("RowSearchManager", e)
                null
            }
        }?.run {
            // A null location makes neither map call; otherwise isMapPreviewEnabled picks showing
            // it or hiding the map.
            location?.let {
                if (appSettings.isMapPreviewEnabled) {
                    view.showLocation(it)
                } else {
                    view.hideMap()
                }
            }

            // Show filter options
            view.showFilterOptions(this)

            // Filter options and showError(titleSearch) run for any non-null detail, whether or
            // not it has a location.
            view.showError(titleSearch)
        }
    }
}
