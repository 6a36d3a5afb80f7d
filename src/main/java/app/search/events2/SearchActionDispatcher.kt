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
import adtracking.events.ListingViewedEvent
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
import app.search2.SearchResultsListEditEvent
import app.search2.SearchResultsPage
import app.search2.SearchSavedListEvent
import app.search2.SortOrderConfirmedEvent
import app.search2.UpdateSearchResultsListEvent
import zalroRia.toSenderInfo
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.search.data.entity.Search
import kotlin.jvm.internal.k0_2
import sorting.SortOrderEvents
import il.AnalyticsEvents

/**
 * Turns search-screen callbacks into analytics events for the shared AnalyticsManager sink and two
 * TrackingListeners. The "shown once" guards live in this instance, so a new dispatcher reports
 * every ad again.
 */
class SearchActionDispatcher(
    searchContextProvider: SearchRuntimeEnvironmentFactoryImpl,
    filtersProvider: FilterStateFactory,
    searchTracker: TrackingListener,
    mapTracker: TrackingListener
) : SearchResultsListener {

    private val actions: AnalyticsSink = AnalyticsManager.instance
    private val searchContextProvider: SearchStoreProvider = searchContextProvider
    private val filtersProvider: FilterConfigProvider = filtersProvider
    private val searchTracker: TrackingListener = searchTracker
    private val mapTracker: TrackingListener = mapTracker
    /**
     * Map-preview ids already reported; entries are removed one by one through
     * removeAdPreviewedInMap.
     */
    private val trackedAdIds = HashSet<String>()
    /**
     * List-preview ids already reported; nothing here ever removes them.
     */
    private val seenAdIds = HashSet<String>()

    // --- Data fetching and mapping ---
    private fun fetchSearchInfo(search: Search?): SearchInfo? {
        // A null result makes every caller below skip its event silently.
        return SearchResultLoader.fetchResultsAndClose(searchContextProvider.store, search)
    }

    // --- Ad events ---
    override fun sendAnalyticsForAdDebounced(search: Search, isUserLogged: Boolean, ad: Ad, position: Int) {
        val searchInfo = fetchSearchInfo(search) ?: return
        CarouselListingChangedEvent(searchInfo, isUserLogged, position, k0_2.z(ad, null, null, 7))
            .let(actions::track)
    }

    override fun sendSearchLoadedEvent(search: Search, response: SearchAdsResult) {
        // Ids of the first ten listings at most
        val ids: ArrayList<String>? =
            if (response.ads.isNotEmpty()) {
                // Capped at 10: 25 ads give 10 slots, 4 ads give 4. Ads whose remoteIdOrAid is
                // null are skipped, so the list can be shorter than size.
                val size = if (response.ads.size <= 10) response.ads.size else 10
                ArrayList<String>(size).apply {
                    for (i in 0 until size) {
                        response.ads[i].ad.remoteIdOrAid?.let(::add)
                    }
                }
            } else {
                // No ads means the trackers get null, not an empty list.
                null
            }

        // Both trackers receive the same list instance.
        searchTracker.trackSearch(search, response.region, ids)
        mapTracker.trackSearch(search, response.region, ids)
        ListingsLoadedEvent(response.totalResults).let(actions::track)
    }

    override fun sendAdPreviewedInListShownOnce(ad: Ad, position: Int) {
        // Positions 0 and 1 never fire and are not recorded, so the same ad still fires once it is
        // later previewed at position 2 or beyond.
        if (!seenAdIds.contains(ad.id) && position >= 2) {
            // Tracked only once per ad; the seenAdIds set keeps track of it
            seenAdIds.add(ad.id ?: "")
            LightListListingViewedEvent(
                k0_2.z(ad, null, null, 7),
                ad.toSenderInfo()
            ).let(actions::track)
        }
    }

    override fun sendAdCarouselDebounced(ad: Ad, origin: ListingsViewMode, entryPoint: EntryPoint) {
        ListingViewedEvent(
            k0_2.z(ad, null, origin, 3),
            ad.toSenderInfo(),
            entryPoint
        ).let(actions::track)
    }

    override fun sendAdPreviewedInMapShownOnce(ad: Ad, position: Int) {
        // Same rule as the list variant, but on trackedAdIds, which removeAdPreviewedInMap can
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

    override fun removeAdPreviewedInMap(id: String) {
        // Dropping the id lets sendAdPreviewedInMapShownOnce report that ad again.
        if (trackedAdIds.isNotEmpty() && trackedAdIds.contains(id)) {
            trackedAdIds.remove(id)
        }
    }

    override fun sendAdDebouncedClickEvent(ad: Ad) {
        ListingPreviewCarousel(ad = k0_2.z(ad, null, null, 7), adReplies = ad.toSenderInfo())
            .let(actions::track)
    }

    override fun sendAdViewedInSearchEvent(ad: Ad, origin: ListingsViewMode, entryPoint: EntryPoint) {
        GasContactEvent(
            ad = k0_2.z(ad, null, origin, 3),
            adReplies = ad.toSenderInfo(),
            entryPoint = entryPoint
        ).let(actions::track)
    }

    override fun sendElectricityContactEvent(ad: Ad, origin: ListingsViewMode, entryPoint: EntryPoint) {
        ElectricityContactEvent(
            k0_2.z(ad, null, origin, 3),
            ad.toSenderInfo(),
            entryPoint
        ).let(actions::track)
    }

    /**
     * Sent even for a null ad, with null id and rty; the view mode is always MapMode.
     */
    override fun sendMapPinClickEvent(ad: Ad?) {
        MapPinSelectedEvent(
            ad?.remoteIdOrAid,
            ListingsViewMode.MapMode,
            ad?.rty
        ).let(actions::track)
    }

    override fun sendDetailScrolledEvent(ad: Ad, origin: ListingsViewMode.ListMode, entryPoint: EntryPoint) {
        DetailAdBrowsedEvent(
            k0_2.z(ad, null, origin, 3),
            ad.toSenderInfo(),
            entryPoint
        ).let(actions::track)
    }

    override fun sendAdSharedEvent(ad: Ad?) {
        // A null ad sends nothing; only mapTracker is told.
        ad?.let(mapTracker::onAdShared)
    }

    override fun sendAdEvent(ad: Ad) {
        ListingPreviewEvent(
            ad = k0_2.z(ad, null, null, 7),
            adReplies = ad.toSenderInfo()
        ).let(actions::track)
    }

    override fun sendAdDebouncedSearchEvent(ad: Ad, search: Search) {
        // A missing remoteIdOrAid is sent as an empty string.
        ListingClickedEvent(
            ad.remoteIdOrAid ?: "",
            SearchUtils.isStatusFour(search),
            ListingsViewMode.MapMode
        ).let(actions::track)
    }

    // --- Saved searches ---
    override fun sendSearchSavedNameAndFavouriteEvent(search: Search, newName: String) {
        mapTracker.onSearchSaved(search, newName)
    }

    override fun sendNewSearchSavedEvent(search: Search, position: Int, entryPoint: EntryPoint) {
        val searchInfo = fetchSearchInfo(search) ?: return
        val sendFrequency = SearchUtils.sendFrequencyOf(search)
        SearchSavedListEvent(
            searchInfo,
            position,
            search.isActiveSearchEnabled,
            sendFrequency,
            entryPoint
        ).let(actions::track)
    }

    override fun sendFavouriteSearchSavedEvent(search: Search, isUserLogged: Boolean, position: Int, entryPoint: EntryPoint) {
        val searchInfo = fetchSearchInfo(search) ?: return
        // use closes the session after tracking, even if tracking throws. applySearch must run
        // before filters.summary() is read; a null summary is sent as an empty string.
        filtersProvider.config.use { session ->
            session.applySearch(search)
            ChipFilterSelectedEvent(
                searchInfo,
                isUserLogged,
                position,
                session.filters.summary() ?: "",
                entryPoint
            ).let(actions::track)
        }
    }

    override fun sendSearchInAreaEvent(search: Search, userLogged: Boolean, entryPoint: EntryPoint, score: Float) {
        val searchInfo = fetchSearchInfo(search) ?: return
        SearchInAreaEvent(search = searchInfo, score = score, entryPoint = entryPoint, userLogged = userLogged)
            .let(actions::track)
    }

    override fun sendEditSelectionEvent(search: Search, entryPoint: EntryPoint) {
        fetchSearchInfo(search)?.let { info ->
            SearchInfoClickedEvent(search = info, entryPoint = entryPoint).let(actions::track)
        }
    }

    override fun sendSearchInfoSelectedEvent(search: Search, entryPoint: EntryPoint) {
        fetchSearchInfo(search)?.let { info ->
            SearchInfoSelectedEvent(info, entryPoint).let(actions::track)
        }
    }

    override fun getModalSaveSearchName() {
        actions.track(SaveModalShownEvent.SAVE_MODAL)
    }

    override fun getSearchResultsListEditSearchClear() {
        actions.track(SearchResultsListEditEvent.EDIT_SEARCH_RESULTS_LIST)
    }

    override fun getSearchResultsListUpdateSearch() {
        actions.track(UpdateSearchResultsListEvent)
    }

    override fun getSearchResultsListBackClick(entryPoint: EntryPoint) {
        actions.track(ListingsBackClickedEvent(entryPoint))
    }

    override fun getSearchResultsListMapClick(entryPoint: EntryPoint) {
        actions.track(ListingsMapClickedEvent(entryPoint))
    }

    override fun getSearchResultsListSaveSearch() {
        actions.track(SaveSearchClickedEvent.SAVE_SEARCH)
    }

    override fun getSearchResultsListFilters() {
        actions.track(FiltersClickedEvent.FILTERS)
    }

    override fun getSearchResultsListEdit() {
        actions.track(EditSelectedLocationEvent.EDIT_SELECTED_LOCATION)
    }

    override fun getSearchResultsListOrder() {
        actions.track(OrderClickedEvent.ORDER)
    }

    override fun showOrderingOptions(sortOrder: SortOrderEvents) {
        actions.track(SortOrderConfirmedEvent(sortOrder))
    }

    // --- Lifecycle ---
    override fun onResume() {
        actions.track(AnalyticsEvents.ResumeEvent)
    }

    override fun onStartInternal() {
        mapTracker.onStart()
    }

    // --- Misc ---
    override fun onMapPressedWithSearch(search: Search) {
        fetchSearchInfo(search)?.let { actions.track(MapShortcutPressedEvent(it)) }
    }

    override fun sendSearchResultsEvent(search: Search?, response: SearchAdsResult, total: Int, limit: Int, entryPoint: EntryPoint) {
        // search may be null and is passed through as is; without search info no event is sent.
        val searchInfo = SearchResultLoader.fetchResultsAndClose(searchContextProvider.store, search) ?: return

        // Page count is total divided by limit, rounded up, and at least 1: total 0 gives 1, 45
        // with limit 20 gives 3, 40 with limit 20 gives 2. limit must be non-zero whenever total
        // is, or the integer division throws ArithmeticException.
        val pages = if (total == 0) 1 else if (total % limit != 0) total / limit + 1 else total / limit
        val pageNumber = pages
        val isAlert = SearchUtils.isStatusFour(search)
        val filterOptions = response.totalResults
        val totalPages = response.totalPages
        // Every ad in the response is listed, in order, with no cap of 10 as in
        // sendSearchLoadedEvent.
        val adList = response.ads.map { adResponse ->
            ListingIdInfo(
                k0_2.z(adResponse.ad, null, null, 7),
                adResponse.ad.toSenderInfo()
            )
        }
        SearchResultsPage(
            search = searchInfo,
            isAlert = isAlert,
            filterPanel = filterOptions,
            pageNr = totalPages,
            totalPages = pageNumber,
            ads = adList,
            filterChips = response.searchAnalytics,
            entryPoint = entryPoint
        ).let(actions::track)
    }

    override fun sendMapResultsEvent(search: Search?, response: SearchAdsResult, total: Int, limit: Int, entryPoint: EntryPoint) {
        SearchResultLoader.fetchResultsAndClose(searchContextProvider.store, search)?.let {
            // Same rounded-up page count as sendSearchResultsEvent; limit must be non-zero unless
            // total is 0.
            val pages = if (total == 0) 1 else if (total % limit != 0) total / limit + 1 else total / limit
            MapListingsShownEvent(
                search = it, filterPanel = response.totalResults, pageNr = response.totalPages,
                totalPages = pages, entryPoint = entryPoint).let(actions::track)
        }
    }
}
