/*
 * Turns search-screen callbacks into analytics. Most overrides build one event object and hand it
 * to the shared AnalyticsSink, while a few forward to the TrackingListener instances instead.
 * Events about a search first resolve a SearchInfo through fetchSearchInfo and are dropped
 * silently when that yields null. Two id sets keep per-ad viewed events from repeating: seenAdIds
 * for the list and trackedAdIds for the map. The map set is trimmed per ad by showMessage, and
 * both sets are emptied by clearAll or release. Apart from these sets, no state is kept between
 * calls.
 */
package app.search.events2

import adtracking.events.CarouselListingChangedEvent
import adtracking.events.ChipFilterSelectedEvent
import adtracking.events.DetailAdBrowsedEvent
import adtracking.events.ElectricityContactEvent
import adtracking.events.GasContactEvent
import adtracking.events.LightListListingViewedEvent
import adtracking.events.LightMapListingViewedEvent
import adtracking.events.ListingIdInfo
import adtracking.events.ListingPreviewCarousel
import adtracking.events.ListingPreviewEvent
import adtracking.events.ListingViewedEvent22
import adtracking.events.MapPinSelectedEvent
import adtracking.events.MapShortcutPressedEvent
import analytics.braze.SearchUtils
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import app.analytics2.TrackingListener
import app.filter.rows.FilterConfigProvider
import app.filter.rows.FilterStateFactory
import app.search.SearchAdsResult
import app.search.mapping.SearchResultLoader
import app.search.mapping.SearchRuntimeEnvironmentFactoryImpl
import app.search.mapping.SearchStoreProvider
import app.search2.EditSelectedLocationEvent
import app.search2.FiltersClickedEvent
import app.search2.ListingClickedEvent
import app.search2.ListingsBackClickedEvent
import app.search2.ListingsLoadedEvent
import app.search2.ListingsMapClickedEvent
import app.search2.ListingsViewMode
import app.search2.MapListingsShownEvent
import app.search2.OrderClickedEvent
import app.search2.SaveModalShownEvent
import app.search2.SaveSearchClickedEvent
import app.search2.SearchInAreaEvent
import app.search2.SearchInfo
import app.search2.SearchInfoClickedEvent
import app.search2.SearchInfoSelectedEvent
import app.search2.SearchFilterAppliedEvent
import app.search2.SearchResultsListEditEvent
import app.search2.SearchResultsPage
import app.search2.SearchSavedListEvent
import app.search2.SortOrderConfirmedEvent
import app.search2.UpdateSearchResultsListEvent
import zalroRia.toSenderInfo
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.search.data.entity.Search
import app.core2.k0_2
import preference.PreferenceOption
import il.AnalyticsEvents

class SearchActionDispatcher(
    searchContextProvider: SearchRuntimeEnvironmentFactoryImpl,
    filtersProvider: FilterStateFactory,
    searchTracker: TrackingListener,
    mapTracker: TrackingListener
) : SearchResultsListener {

    /**
     * The sink is read from AnalyticsManager.instance when the dispatcher is built rather than
     * passed in, so every event below goes to that one shared instance.
     */
    private val actions: AnalyticsSink = AnalyticsManager.instance
    /**
     * The concrete constructor arguments are kept only as SearchStoreProvider and
     * FilterConfigProvider, and only those interfaces are used below.
     */
    private val searchContextProvider: SearchStoreProvider = searchContextProvider
    private val filtersProvider: FilterConfigProvider = filtersProvider
    private val searchTracker: TrackingListener = searchTracker
    private val mapTracker: TrackingListener = mapTracker
    /**
     * Map-preview ids already reported; entries are removed one by one through
     * showMessage.
     */
    private val trackedAdIds = HashSet<String>()
    /**
     * List-view counterpart of trackedAdIds, filled by showAdAtPosition; only clearAll and release
     * remove entries from it.
     */
    private val seenAdIds = HashSet<String>()

    // --- Data fetching and mapping ---
    private fun fetchSearchInfo(search: Search): SearchInfo? {
        // Asks the provider for a store on every call and runs SearchResultLoader's
        // fetchResultsAndClose on it; a null result makes each caller below return without
        // tracking anything.
        return with(SearchResultLoader) { searchContextProvider.getStore().fetchResultsAndClose(search) }
    }

    // --- Ad events ---
    override fun updateAdState(search: Search, isUserLogged: Boolean, ad: Ad, position: Int) {
        val searchInfo = fetchSearchInfo(search) ?: return
        CarouselListingChangedEvent(searchInfo, isUserLogged, position, k0_2.z(ad, null, null, 7))
            .let(actions::track)
    }

    override fun openSearchFilter(search: Search, response: SearchAdsResult) {
        // Ids of the first ten listings at most
        val ids: ArrayList<Any?>? =
            if (response.ads.isNotEmpty()) {
                // Caps the count at ten: 25 ads give size 10, and 4 ads give size 4. Ads whose
                // getRemoteIdOrAid is null are skipped, so the list can hold fewer than size
                // entries.
                val size = if (response.ads.size <= 10) response.ads.size else 10
                ArrayList<Any?>(size).apply {
                    for (i in 0 until size) {
                        response.ads[i].ad.getRemoteIdOrAid()?.let(::add)
                    }
                }
            } else {
                // An empty response sends null to the trackers, not an empty list.
                null
            }

        // Both trackers receive the same list instance, and then the total result count goes to
        // the sink as a separate event.
        searchTracker.trackSearch(search, response.region, ids)
        mapTracker.trackSearch(search, response.region, ids)
        ListingsLoadedEvent(response.totalResults).let(actions::track)
    }

    override fun showAdAtPosition(ad: Ad, position: Int) {
        // Positions 0 and 1 are never reported and do not enter the set. An ad first seen at
        // position 1 and later at position 3 is reported once, at 3.
        if (!seenAdIds.contains(ad.id) && position >= 2) {
            // Tracked only once per ad; the seenAdIds set keeps track of it
            seenAdIds.add(ad.id ?: "")
            LightListListingViewedEvent(
                k0_2.z(ad, null, null, 7),
                ad.toSenderInfo()
            ).let(actions::track)
        }
    }

    /**
     * Unlike the list and map view variants, this fires on every call, with no position rule and
     * no deduplication.
     */
    override fun showAdWithCallback(ad: Ad, origin: ListingsViewMode, entryPoint: EntryPoint) {
        ListingViewedEvent22(
            k0_2.z(ad, null, origin, 3),
            ad.toSenderInfo(),
            entryPoint
        ).let(actions::track)
    }

    override fun removeAdAtPosition(ad: Ad, position: Int) {
        // Same rule as the list variant, but on trackedAdIds, which showMessage can
        // clear per ad so the event may fire again.
        if (!trackedAdIds.contains(ad.id) && position >= 2) {
            // Tracked only once per ad; the trackedAdIds set keeps track of it
            trackedAdIds.add(ad.id ?: "")
            LightMapListingViewedEvent(
                k0_2.z(ad, null, null, 7),
                ad.toSenderInfo()
            ).let(actions::track)
        }
    }

    override fun showMessage(id: String) {
        // Dropping the id lets removeAdAtPosition report that ad again.
        if (trackedAdIds.isNotEmpty() && trackedAdIds.contains(id)) {
            trackedAdIds.remove(id)
        }
    }

    override fun showAd(ad: Ad) {
        ListingPreviewCarousel(adInfo = k0_2.z(ad, null, null, 7), advertiserInfo = ad.toSenderInfo())
            .let(actions::track)
    }

    override fun trackAdEvent(ad: Ad, origin: ListingsViewMode, entryPoint: EntryPoint) {
        GasContactEvent(
            photo = k0_2.z(ad, null, origin, 3),
            link = ad.toSenderInfo(),
            data = entryPoint
        ).let(actions::track)
    }

    override fun saveAd(ad: Ad, origin: ListingsViewMode, entryPoint: EntryPoint) {
        ElectricityContactEvent(
            k0_2.z(ad, null, origin, 3),
            ad.toSenderInfo(),
            entryPoint
        ).let(actions::track)
    }

    override fun hideAd(ad: Ad) {
        // The id and rty are sent with origin fixed to MapMode, whichever screen makes the call.
        MapPinSelectedEvent(
            ad?.getRemoteIdOrAid(),
            origin = ListingsViewMode.MapMode,
            rty = ad?.getRty()
        ).let(actions::track)
    }

    override fun bindAdAction(ad: Ad, origin: ListingsViewMode.ListMode, entryPoint: EntryPoint) {
        DetailAdBrowsedEvent(
            k0_2.z(ad, null, origin, 3),
            ad.toSenderInfo(),
            entryPoint
        ).let(actions::track)
    }

    override fun shareAd(ad: Ad) {
        // Goes to mapTracker only; the only call on searchTracker in this class is the trackSearch
        // in openSearchFilter.
        ad?.let(mapTracker::onAdShared)
    }

    override fun openAdDetails(ad: Ad) {
        ListingPreviewEvent(
            adInfo = k0_2.z(ad, null, null, 7),
            advertiserInfo = ad.toSenderInfo()
        ).let(actions::track)
    }

    override fun showAdInSearch(ad: Ad, search: Search) {
        // Origin is fixed to MapMode, and isSavedSearch comes from SearchUtils.isStatusFour on the
        // search.
        ListingClickedEvent(
            idListing = ad.getRemoteIdOrAid() ?: "",
            isSavedSearch = SearchUtils.isStatusFour(search),
            origin = ListingsViewMode.MapMode
        ).let(actions::track)
    }

    // --- Saved searches ---
    override fun saveSearchName(search: Search, newName: String) {
        // Forwarded to mapTracker with the new name; nothing goes to the sink here.
        mapTracker.onSearchSaved(search, newName)
    }

    override fun loadPageOfAds(search: Search, position: Int, entryPoint: EntryPoint) {
        val searchInfo = fetchSearchInfo(search) ?: return
        // The push frequency is read from the search itself, not from the fetched SearchInfo.
        val sendFrequency = SearchUtils.pushFrequency(search)
        SearchSavedListEvent(
            searchInfo,
            position,
            search.isActiveSearchEnabled,
            sendFrequency,
            entryPoint
        ).let(actions::track)
    }

    override fun loadAdsFromPage(search: Search, isUserLogged: Boolean, position: Int, entryPoint: EntryPoint) {
        val searchInfo = fetchSearchInfo(search) ?: return
        // applySearch must run before the filters are read; they are sent serialized.
        filtersProvider.getConfig().use { session ->
            session.applySearch(search)
            ChipFilterSelectedEvent(
                searchInfo,
                isUserLogged,
                position,
                session.serialize(session.getFilters()),
                entryPoint
            ).let(actions::track)
        }
    }

    override fun loadAdsWithScore(search: Search, userLogged: Boolean, entryPoint: EntryPoint, score: Float) {
        val searchInfo = fetchSearchInfo(search) ?: return
        SearchInAreaEvent(search = searchInfo, score = score, entryPoint = entryPoint, userLogged = userLogged)
            .let(actions::track)
    }

    override fun refreshSearch(search: Search, entryPoint: EntryPoint) {
        fetchSearchInfo(search)?.let { info ->
            SearchInfoClickedEvent(searchInfo = info, entryPoint = entryPoint).let(actions::track)
        }
    }

    override fun subscribeToSearch(search: Search, entryPoint: EntryPoint) {
        fetchSearchInfo(search)?.let { info ->
            SearchInfoSelectedEvent(info, entryPoint).let(actions::track)
        }
    }

    override fun showEmptyState() {
        // Each no-argument callback from here down to onStop sends one fixed event object, with no
        // search or ad data attached.
        actions.track(SaveModalShownEvent.SAVE_MODAL)
    }

    override fun clearSearch() {
        actions.track(SearchResultsListEditEvent.EDIT_SEARCH_RESULTS_LIST)
    }

    override fun showLoading() {
        // onListLoaded sends this same UpdateSearchResultsListEvent object, so the sink receives
        // identical events from both callbacks.
        actions.track(UpdateSearchResultsListEvent)
    }

    override fun setLoadingListener(entryPoint: EntryPoint) {
        actions.track(ListingsBackClickedEvent(entryPoint))
    }

    override fun setRetryListener(entryPoint: EntryPoint) {
        actions.track(ListingsMapClickedEvent(entryPoint))
    }

    override fun hideLoading() {
        actions.track(SaveSearchClickedEvent.SAVE_SEARCH)
    }

    override fun clearAds() {
        actions.track(FiltersClickedEvent.FILTERS)
    }

    override fun onPause() {
        actions.track(EditSelectedLocationEvent.EDIT_SELECTED_LOCATION)
    }

    override fun onStop() {
        actions.track(OrderClickedEvent.ORDER)
    }

    override fun applySortOrder(sortOrder: PreferenceOption?) {
        // A null sort order sends nothing.
        sortOrder?.let { actions.track(SortOrderConfirmedEvent(it)) }
    }

    override fun onListLoaded() {
        actions.track(UpdateSearchResultsListEvent)
    }

    override fun trackAdSavedFromList(ad: Ad) {
        // Forwarded to mapTracker only, with no event on the sink.
        mapTracker.onAdSaved(ad)
    }

    override fun trackFiltersUpdated(search: Search, entryPoint: EntryPoint) {
        fetchSearchInfo(search)?.let { info ->
            SearchFilterAppliedEvent(info, null, SearchUtils.pushFrequency(search), entryPoint).let(actions::track)
        }
    }

    /** Forgets the ads already reported, so each is reported again. */
    override fun clearAll() {
        trackedAdIds.clear()
        seenAdIds.clear()
    }

    /**
     * Has the same effect as clearAll: both id sets are emptied and nothing is tracked.
     */
    override fun release() = clearAll()

    // --- Lifecycle ---
    override fun onResume() {
        // Resume goes to the sink, whereas onStart below goes to mapTracker instead.
        actions.track(AnalyticsEvents.ResumeEvent)
    }

    override fun onStart() {
        mapTracker.onStart()
    }

    // --- Misc ---
    override fun openSearchResults(search: Search) {
        fetchSearchInfo(search)?.let { actions.track(MapShortcutPressedEvent(it)) }
    }

    override fun loadFilteredPage(search: Search, response: SearchAdsResult, total: Int, limit: Int, entryPoint: EntryPoint) {
        val searchInfo = fetchSearchInfo(search) ?: return

        // Rounds total/limit up, with at least one page. For example, total 45 and limit 20 give
        // 45 % 20 = 5, so 2 + 1 = 3 pages; total 40 gives 2; total 0 gives 1 without dividing. A
        // zero limit with a non-zero total throws ArithmeticException.
        val pages = if (total == 0) 1 else if (total % limit != 0) total / limit + 1 else total / limit
        val pageNumber = pages
        val isAlert = SearchUtils.isStatusFour(search)
        val filterOptions = response.totalResults
        val totalPages = response.totalPages
        // Every ad in the response is listed, in order, with no cap of 10 as in
        // openSearchFilter.
        val adList = response.ads.map { adResponse ->
            ListingIdInfo(
                k0_2.z(adResponse.ad, null, null, 7),
                adResponse.ad.toSenderInfo()
            )
        }
        // The computed page count goes into pageOffset, response.totalPages into pageSize, and
        // response.totalResults into resultCount.
        SearchResultsPage(
            searchInfo = searchInfo,
            isSavedSearch = isAlert,
            resultCount = filterOptions,
            pageSize = totalPages,
            pageOffset = pageNumber,
            filters = adList,
            filterValues = response.searchAnalytics.orEmpty(),
            data = entryPoint
        ).let(actions::track)
    }

    override fun reloadFilteredPage(search: Search, response: SearchAdsResult, total: Int, limit: Int, entryPoint: EntryPoint) {
        fetchSearchInfo(search)?.let {
            // Same rounded-up page count as loadFilteredPage; limit must be non-zero unless
            // total is 0.
            val pages = if (total == 0) 1 else if (total % limit != 0) total / limit + 1 else total / limit
            // Here the computed count goes into totalPages, response.totalPages into pageNr, and
            // response.totalResults into filterPanel.
            MapListingsShownEvent(
                search = it, filterPanel = response.totalResults, pageNr = response.totalPages,
                totalPages = pages, entryPoint = entryPoint).let(actions::track)
        }
    }
}
