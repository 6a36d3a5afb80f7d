/*
 * Drives a search results screen that shows one search three ways: a paged ad list, a map with
 * markers and search-area polygons, and an ad carousel. The current search and the optional saved
 * search live in the SavedStateHandle under "key_search" and "key_current_saved_search".
 * updateCurrentSearch and updateCurrentSavedSearch write them, and the derived StateFlows
 * recompute from there. The loaders fetchPolygonsSearchArea, loadListPage, loadCarousel and
 * loadMarkers write private MutableStateFlows, which are combined with the user's saved and
 * blacklisted ads into UI flows that run while they are collected. Save and hide actions need a
 * logged-in user; otherwise they record a pending action and open login.
 */
package search.results2

import adconversion.toAdResponse
import adlist.AdLoader
import ad.listing.AdMapper
import app.ads.domain.AdsLocalizer
import app.ads.domain.BlacklistedAdsDependencies
import app.ads.domain.SavedAdsDependencies
import app.ads.domain.SortOrderListDependencies
import app.ui.model.AdUiModel
import app.search2.ListingsViewMode
import app.search2.SaveDialogTrigger
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.main.RouteViewModel
import app.map.carousel.AdLoadStrategy
import app.analytics2.EntryPoint
import app.search.filter.DefaultFilterItemFactory
import app.search.filter.FilterItemFactory
import app.filter.rows.FilterStateFactory
import geo.GeoCoverage
import map.toLatLngList
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.ListSizeRule
import it.mivenia.android.domain.Result
import it.mivenia.android.domain.mapResult
import it.mivenia.android.flags.BottomSheetStatus
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.map.data.MapSearchRepository
import it.mivenia.android.search.map.presentation.strategies.markers.model.MarkersSearchNotExecutedException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import carousel.CarouselAd
import search.wiring.LocationSource
import logging.Log2
import app.map.state.MapBounds
import app.map.state.MapSnapshot
import markers2.MarkerItem
import markers.MarkersRepository
import markers.MarkersRepositoryImpl
import markers3.MarkersSearch
import markers3.MarkersSearchParams
import search.markers.ContinuousSearchStrategy
import search.markers.MarkersSearchStrategy
import search.markers.SearchAreaStrategy
import app.navigation.DrawAreaOnMap
import app.navigation.DrawAroundPositionOnMap
import app.navigation.LoginWithEntryPoint
import app.navigation.NavEvent
import app.map2.MapUtils
import app.navigation.SaveSearch
import app.navigation.CreateOrUpdateSearch
import search.results2.mapUiState as toMapUiState
import map.search.MapFraming
import app.search.polygons.FetchPolygonsSearchAreaDependencies
import app.util.getNearestPrefixValue
import usecase.MarkPushAsReadUseCase
import app.search.ui.CarouselItem
import app.search.ui.FiltersParams
import app.search.ui.MapEvent
import app.search.ui.PolygonsSearchAreaUiModel
import analytics.braze.SearchUtils
import search.creation.CreateSearchFromFiltersUseCase
import app.search.mapping.SearchCallbacks
import app.search.mapping.SearchStoreProvider
import app.search.mapping.SearchRuntimeEnvironmentFactoryImpl
import search.LastViewTimestampUseCase
import search.SaveOrEditSearchUseCase
import search.SearchRepositoryHolder
import search.StoreSearchUseCase
import search.UpdateSearchLocationUseCase
import app.config2.AppSettings
import ad.listing.SortOrderItem
import app.search.events2.ChipFiltersManager
import app.search.events2.ChipFiltersManagerImpl
import app.search.events2.SearchActionDispatcher
import app.session.UserRepository
import java.io.Serializable
import java.util.Date

/**
 * Each constructor argument is kept in a property below. The search argument is only read during
 * construction, to seed the two saved-state flows, and the init block changes it before it is
 * stored.
 */
class SearchResultsViewModel(
    savedStateHandle: SavedStateHandle,
    searchResultsListener: SearchActionDispatcher,
    searchStoreProvider: SearchRuntimeEnvironmentFactoryImpl,
    adLoader: AdLoader,
    filterItemFactory: DefaultFilterItemFactory,
    listSizeRule: ListSizeRule,
    appSettings: AppSettings,
    filterStateFactory: FilterStateFactory,
    chipFiltersManager: ChipFiltersManagerImpl,
    geoCoverage: GeoCoverage,
    searchCallbacks: SearchCallbacks,
    markersRepository: MarkersRepositoryImpl,
    mapSearchRepository: MapSearchRepository,
    fetchPolygonsDependencies: FetchPolygonsSearchAreaDependencies,
    adsLocalizer: AdsLocalizer,
    createSearchFromFiltersUseCase: CreateSearchFromFiltersUseCase,
    updateSearchLocationUseCase: UpdateSearchLocationUseCase,
    lastViewTimestampUseCase: LastViewTimestampUseCase,
    storeSearchUseCase: StoreSearchUseCase,
    sortOrderListDependencies: SortOrderListDependencies,
    markPushAsReadUseCase: MarkPushAsReadUseCase,
    saveOrEditSearchUseCase: SaveOrEditSearchUseCase,
    searchRepositoryHolder: SearchRepositoryHolder,
    savedAdsDependencies: SavedAdsDependencies,
    blacklistedAdsDependencies: BlacklistedAdsDependencies,
    userRepository: UserRepository,
    automaticSortOrder: SortOrderItem,
    search: Search

) : RouteViewModel() {

    /**
     * Some implementation types are stored under their interface types (FilterItemFactory,
     * ChipFiltersManager, MarkersRepository), so code using these properties sees only the
     * interface.
     */
    private val savedStateHandle: SavedStateHandle = savedStateHandle
    val searchResultsListener: SearchActionDispatcher = searchResultsListener
    private val searchStoreProvider: SearchRuntimeEnvironmentFactoryImpl = searchStoreProvider
    private val adLoader: AdLoader = adLoader
    val filterItemFactory: FilterItemFactory = filterItemFactory
    private val listSizeRule: ListSizeRule = listSizeRule
    private val appSettings: AppSettings = appSettings
    val filterStateFactory: FilterStateFactory = filterStateFactory
    val chipFiltersManager: ChipFiltersManager = chipFiltersManager
    private val geoCoverage: GeoCoverage = geoCoverage
    private val searchCallbacks: SearchCallbacks = searchCallbacks
    val markersRepository: MarkersRepository = markersRepository
    val mapSearchRepository: MapSearchRepository = mapSearchRepository
    private val fetchPolygonsDependencies: FetchPolygonsSearchAreaDependencies = fetchPolygonsDependencies
    val adsLocalizer: AdsLocalizer = adsLocalizer
    private val createSearchFromFiltersUseCase: CreateSearchFromFiltersUseCase = createSearchFromFiltersUseCase
    val updateSearchLocationUseCase: UpdateSearchLocationUseCase = updateSearchLocationUseCase
    private val lastViewTimestampUseCase: LastViewTimestampUseCase = lastViewTimestampUseCase
    private val storeSearchUseCase: StoreSearchUseCase = storeSearchUseCase
    val sortOrderListDependencies: SortOrderListDependencies = sortOrderListDependencies
    private val markPushAsReadUseCase: MarkPushAsReadUseCase = markPushAsReadUseCase
    val saveOrEditSearchUseCase: SaveOrEditSearchUseCase = saveOrEditSearchUseCase
    val searchRepositoryHolder: SearchRepositoryHolder = searchRepositoryHolder

    /**
     * Set from outside this class. While it is null, loadCarousel only turns the loading flag on
     * and off and adds no ads.
     */
    var carouselSource: AdLoadStrategy? = null
    /**
     * Reset to 0 by clearCarousel together with the carousel state.
     */
    private var carouselIndex: Int = 0
    /**
     * Set by saveAd and hideAd when the user is logged out, just before login opens. The coroutine
     * returns before the final reset, so the action outlives the trip to login. On the logged-in
     * path it is set back to null after success or failure.
     */
    var pendingAction: PendingAdAction? = null
    /**
     * loadCarousel and loadMarkers cancel their previous job before starting a new one, so only
     * the latest load writes state. listJob is cancelled only by onSearchInThisAreaClick and
     * onCleared.
     */
    private var carouselJob: Job? = null
    var listJob: Job? = null
    private var markersJob: Job? = null
    /**
     * Has no initializer. The init block assigns it, and markerStrategy can replace it later.
     */
    private var searchStrategy: MarkersSearchStrategy

    /**
     * Init blocks and property initializers run in source order. This block runs before
     * currentSavedSearchState and currentSearchState are built, so the sort order and loaded mark
     * set here go into their initial values.
     */
    init {
        // For a search with isEnabledFlag, the sort field and direction are replaced with the
        // automatic sort order. The direction becomes null when that item has no keyMapping.
        if (search.isEnabledFlag) {
            search.orderDirection = automaticSortOrder.keyMapping?.value
            search.orderField = automaticSortOrder.sortId
        }
        search.markSearchLoaded()
        // The strategy is chosen once, from the search's location source at construction. An Area
        // search uses the continuous strategy. Any other source uses the search-area strategy,
        // which also gets the region repository and the zoom-check setting. Later changes to the
        // search, such as searchInArea switching it to Area, do not swap the strategy unless
        // markerStrategy is set.
        searchStrategy = if (search.pushSettings is LocationSource.Area) {
            ContinuousSearchStrategy(markersRepository, appSettings.getDefaultZoom().toInt())
        } else {
            SearchAreaStrategy(
                regionRepository = geoCoverage,
                searchRepository = markersRepository,
                zoomLevel = appSettings.getDefaultZoom().toInt(),
                shouldCheckZoom = appSettings.shouldCheckZoom()
            )
        }
    }

    /**
     * SavedStateHandle.getStateFlow uses initialValue only when the key holds no value yet, so a
     * restored screen keeps its stored saved search. On a fresh start a saved search is present
     * only when SearchUtils.isStatusFour holds for the search.
     */
    val currentSavedSearchState =
        savedStateHandle.getStateFlow<SearchStateModel?>(
            key = "key_current_saved_search",
            initialValue = if (SearchUtils.isStatusFour(search)) SearchStateModel(search) else null
        )
    /**
     * Backs currentSearch(). Every write through updateCurrentSearch emits here and recomputes the
     * toolbar, chips, list, save-button and area flows.
     */
    private val currentSearchState =
        savedStateHandle.getStateFlow(
            key = "key_search",
            initialValue = SearchStateModel(search)
        )
    /**
     * Starts true. loadListPage and loadCarousel return early when it is false, and listUiState
     * passes it to the UI as the loading-enabled flag.
     */
    private val canLoad = MutableStateFlow(value = true)
    /**
     * loadCarousel and loadMarkers share this flag. Each sets it true when it starts and false
     * when it ends, so the first of the two to finish clears it.
     */
    private val loadingState = MutableStateFlow(value = false)
    /**
     * Written only by fetchPolygonsSearchArea on success. A failed fetch leaves the previous value
     * in place.
     */
    val polygonResult = MutableStateFlow<PolygonsSearchAreaUiModel?>(null)
    /**
     * Starts with the same bounds as polygonResult, but loadMarkers clears it after a successful
     * marker load for an Area search, so the shape can go away while the polygons stay.
     */
    val polygonShape = MutableStateFlow<MapBounds?>(null)
    val carouselState = MutableStateFlow(CarouselState())
    private val listState = MutableStateFlow(ListState())
    /**
     * The last map snapshot, set from outside. onSearchInThisAreaClick and updateFilters reload
     * markers with it, and its presence makes the "search in this area" button visible.
     */
    val markersParams = MutableStateFlow<MapSnapshot?>(null)
    /**
     * Null until setBottomSheetStatus is first called. toResultsScreen and toShortcutScreen map
     * null to the list entry points.
     */
    private val bottomSheetStatus = MutableStateFlow<BottomSheetStatus?>(null)
    val markersState = MutableStateFlow<MarkersSearch?>(null)

    /**
     * True only when polygons have loaded, markers have loaded and the bottom sheet is not
     * EXPANDED. WhileSubscribed(5000L) keeps the upstream running for 5 s after the last collector
     * leaves, so a quick resubscribe does not restart it.
     */
    private val polygonVisibility = combine(
        polygonResult,
        bottomSheetStatus,
        markersState
    ) { polygons, status, markers ->
        polygons != null && status != BottomSheetStatus.EXPANDED && markers != null
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    /**
     * filterNotNull skips null emissions from the user DAO, so the state stays the empty
     * UserState(null, null, null) until a user exists. Any upstream error is replaced by that same
     * empty state, after which the flow ends. Each user value gets its saved-ad and blacklisted-ad
     * lists, and filterAds and loadMarkers read them.
     */
    val userState: StateFlow<UserState> = userRepository.userDao.getAllUsers()
        .filterNotNull()
        .map { user ->
            UserState(user, savedAdsDependencies(user), blacklistedAdsDependencies(user))
        }
        .catch { emit(UserState(null, null, null)) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = UserState(null, null, null)
        )

    /**
     * Example: a wide-area snapshot, a search not yet switched to Area, and both the carousel and
     * the list empty give true. A single loaded ad in either the carousel or the list turns the
     * message off.
     */
    val searchAreaWideMessageVisibility: StateFlow<Boolean> = combine(
        markersParams,
        currentSearchState,
        carouselState,
        listState
    ) { snapshot, searchState, carousel, list ->
        snapshot?.isWideArea == true &&
            searchState.search.pushSettings !is LocationSource.Area &&
            carousel.ads.isEmpty() &&
            list.ads.isEmpty()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    val toolbarState: StateFlow<ToolbarUiState> = currentSearchState
        .map { ToolbarUiState(it.search.name) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ToolbarUiState())

    /**
     * Passes false and an empty map to filterAds. After the first combine it always emits WithAds,
     * possibly with an empty list, so Unknown appears only before the first emission.
     */
    val carouselContent: StateFlow<CarouselContent> = combine(carouselState, userState) { carousel, user ->
        CarouselContent.WithAds(filterAds(carousel.ads, user, false, emptyMap()), carousel.hasOneAd)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), CarouselContent.Unknown)

    /**
     * Shows the button once any snapshot exists, unless the search is already an Area search,
     * which is the state searchInArea leaves it in.
     */
    val searchInThisAreaButtonVisibility: StateFlow<Boolean> = combine(
        currentSearchState,
        markersParams
    ) { searchState, snapshot ->
        snapshot != null && searchState.search.pushSettings !is LocationSource.Area
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    /**
     * Delegates to the imported mapUiState, used under the name toMapUiState, and passes this view
     * model along with the markers, polygons, loading flag and shape.
     */
    val mapUiState: StateFlow<UiState> = combine(
        markersState,
        polygonResult,
        loadingState,
        polygonShape
    ) { markers, polygons, isLoading, shape ->
        toMapUiState(this, markers, polygons, isLoading, shape)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), UiState.Unknown)

    /**
     * Empty needs both a finished load and no ads. An empty list that is still loading yields
     * Success with no ads. Loading appears only as the initial value. The list goes through
     * filterAds, so blacklisted ads disappear and saved ones get status 4.
     */
    val listUiState: StateFlow<ListUiState> = combine(
        listState,
        currentSearchState.map { it.search },
        userState,
        canLoad
    ) { list, currentSearch, user, isLoadingEnabled ->
        if (!list.isLoading && list.ads.isEmpty()) ListUiState.Empty else ListUiState.Success(
            filterAds(list.ads.map { it.ad }, user, currentSearch.isEnabledFlag, emptyMap()),
            list.totalSearchResultsCount,
            list.isPushCountChanged,
            isLoadingEnabled
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ListUiState.Loading)

    /**
     * The list state is combined but not read, so the chips are rebuilt from the current search on
     * every list update as well as on every search change.
     */
    val chipFiltersUiState: StateFlow<ChipFiltersUiState> = combine(
        currentSearchState,
        listState
    ) { searchState, list ->
        ChipFiltersUiState(chipFiltersManager.createFilters(searchState.search))
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ChipFiltersUiState())

    /**
     * Edit when a saved search is stored, else Save. The current search is combined only to
     * trigger recomputation, and its value is ignored.
     */
    val savedSearchButtonState: StateFlow<SavedSearchAction> = combine(
        currentSearchState,
        currentSavedSearchState
    ) { _, savedSearchState ->
        if (savedSearchState?.search != null) SavedSearchAction.Edit else SavedSearchAction.Save
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), SavedSearchAction.Save)

    /**
     * Both MutableStateFlows are public. The asStateFlow views expose the same values read-only.
     */
    val feedbackAction = MutableStateFlow<FeedbackAction>(FeedbackAction.Unknown)
    val feedbackActionFlow = feedbackAction.asStateFlow()
    val snackBarState = MutableStateFlow<SearchResultItemState>(SearchResultItemState.Invisible)
    val snackBarStateFlow = snackBarState.asStateFlow()
    val loadingStateFlow = loadingState.asStateFlow()

    /**
     * Only writes state on success. Failure is logged, and the previous polygons and shape remain.
     */
    suspend fun fetchPolygonsSearchArea(search: Search) {
        val result = fetchPolygonsDependencies.mapSearchRepository.fetchPolygons(search)
        if (result is Result.Success) {
            val polygonsArea = result.value
            Log2.debug(TAG, "Search polygons area successfully returned")
            val polygons = polygonsArea.coordinates
            // NoBounds frames all polygon points, flattened into one list, and gives null bounds
            // when there are no polygons. Bounds passes its two corners. Center keeps its point
            // and uses its zoom as a float.
            val mapBounds: MapBounds? = when (val area = polygonsArea.framing) {
                is MapFraming.NoBounds ->
                    if (polygons.isNotEmpty()) MapBounds.SearchAreaBounds(polygons.flatten(), 0f) else null

                is MapFraming.Bounds ->
                    MapBounds.Bounds(area.x1, area.y1, area.x2, area.y2, 0f)

                is MapFraming.Center ->
                    MapBounds.Point(area.latitude, area.longitude, area.zoom.toFloat())
            }
            polygonResult.value = PolygonsSearchAreaUiModel(
                mapBounds,
                polygons,
                polygonsArea.circle,
                polygonsArea.isVisible
            )
            polygonShape.value = mapBounds
        }
        if (result is Result.Failure) {
            Log2.logErrorWithCause(TAG, "Error occurred while searching polygons", result.error)
        }
    }

    /**
     * Loads one page at the given offset and appends it to the ads already in listState. Callers
     * that want a fresh list clear it first, as updateFilters and onSearchInThisAreaClick do.
     */
    suspend fun loadListPage(search: Search, offset: Int, searchResultsEvent: MapEvent) {
        if (!canLoad.value) return
        val result = adLoader(search, offset, search.isEnabledFlag)
        if (result is Result.Success) {
            val page = result.value
            Log2.debug(TAG, "List loaded with ${page.ads.size} ads from offset $offset")
            // The last-view timestamp is updated only for status-four searches, and only on the
            // first page.
            if (SearchUtils.isStatusFour(search) && offset == 0) {
                Log2.debug(TAG, "Update last view timestamp for search $search")
                lastViewTimestampUseCase(search, Date())
            }
            // Example: a first page with 20 ads gives 20. A first page with no ads, or any later
            // page, gives 1.
            val loadedCount = if (page.ads.isNotEmpty() && offset == 0) page.ads.size else 1
            if (offset == 0) {
                searchResultsListener.openSearchFilter(search, page)
            }
            // Builds a new list of old ads plus the new page, so the state gets a new value
            // instead of an in-place change.
            val ads = getListState().ads.toMutableList() + page.ads
            // Only searches with isEnabledFlag mark the notification read, passing page.unreadAds
            // as the push id. Other searches record false.
            val isNotificationRead = if (!search.isEnabledFlag) {
                false
            } else {
                markSearchNotificationAsRead(search, page.unreadAds)
            }
            // The copy arguments are positional: merged ads, analytics, merged size, total
            // results, region, read flag, then isLoading set to false.
            listState.update {
                it.copy(ads, page.searchAnalytics, ads.size, page.totalResults, page.region, isNotificationRead, isLoading = false)
            }
            // Enabled-flag searches report the Push entry point; others report map or list from
            // the bottom sheet status.
            val entryPoint = if (search.isEnabledFlag) EntryPoint.Push else getBottomSheetStatus().toResultsScreen()
            // MapEvent.SearchResults loads the filtered page and MapListingsShown reloads it. Any
            // other event reports neither, but onListLoaded and the save-search check still run.
            if (searchResultsEvent is MapEvent.SearchResults) {
                searchResultsListener.loadFilteredPage(search, page, offset, loadedCount, entryPoint)
            } else if (searchResultsEvent is MapEvent.MapListingsShown) {
                searchResultsListener.reloadFilteredPage(search, page, offset, loadedCount, entryPoint)
            }
            searchResultsListener.onListLoaded()
            // Passes the total result count and the offset, which triggerNavigationToSaveSearch
            // forwards to shouldShowPopup as totalHits and page.
            triggerNavigationToSaveSearch(search, page.totalResults, offset)
        }
        if (result is Result.Failure) {
            Log2.logErrorWithCause(TAG, "Error occurred while loading list", result.error)
            // Re-emits a copy of the current list state
            listState.update { it.copy() }
        }
    }

    /**
     * Returns null when no markers are loaded. Markers are keyed by idGeoHash, and a later
     * duplicate key wins in associateBy. The ad's geoHash is then looked up with
     * getNearestPrefixValue.
     */
    fun findCardById(ad: AdUiModel?): MarkerItem? {
        val markers = markersState.value?.markers ?: return null
        return markers.associateBy<MarkerItem, String?> { it.idGeoHash }.getNearestPrefixValue(ad?.geoHash)
    }

    /**
     * On success the stored search, which carries its _id, becomes the current search. On failure
     * the current search is left unchanged.
     */
    suspend fun storeSearch(search: Search) {
        val result = storeSearchUseCase(search, "")
        if (result is Result.Success) {
            val storedSearch = result.value
            Log2.debug(
                TAG,
                "New recent search saved successfully with name: %s, with id %d",
                storedSearch.name,
                storedSearch._id
            )
            updateCurrentSearch(storedSearch)
        }
        if (result is Result.Failure) {
            Log2.logErrorWithCause(TAG, "Error when saving search", result.error)
        }
    }

    /**
     * Drops items whose Ad id matches any blacklisted entry, then maps each remaining item. For
     * example, an ad whose id is in the saved list gets status 4, and any other ad gets 1.
     */
    fun filterAds(
        ads: List<CarouselAd>,
        userState: UserState,
        isSearchLoaded: Boolean,
        alertsMap: Map<String, Int>,
    ): List<AdUiModel> {

        return ads
            .filter { item -> userState.userBlacklistedAds.orEmpty().none { it.ad.id == (item as? Ad)?.id } }
            .map { item ->
                val ad = item as? Ad
                val adStatus = when {
                    userState.userSavedAds.orEmpty().any { it.ad.id == ad?.id } -> 4

                    else -> 1
                }
                // Every item must be an Ad. The cast throws for any other CarouselAd, even though
                // the lines above handle a failed cast as null.
                AdMapper.toAdUiModel(
                    item as Ad,
                    adStatus,
                    null
                )
            }
    }

    /**
     * A logged-out user is sent to login with a pending action holding status 8. Otherwise the ad
     * is localized with status 8. Success is reported to the listener and lowers the matching
     * marker's count.
     */
    fun hideAd(params: CarouselItem) {
        viewModelScope.launch {
            if (!isLoggedIn()) {
                pendingAction = PendingAdAction(params, 8)
                navigateTo(LoginWithEntryPoint(params.toEntryPoint()))
                return@launch
            }
            val result = adsLocalizer.localize(params.getModel().toAdResponse(8))
            if (result is Result.Success) {
                val blacklistedAd = result.value
                Log2.debug(TAG, "${blacklistedAd.ad.id} successfully blacklisted")
                val isFromList = params is CarouselItem.FromList
                if (isFromList) {
                    // Only list items raise the snackbar. It carries the ad, its list index and
                    // its previous status.
                    snackBarState.value =
                        SearchResultItemState.AdBlacklisted(adResponse = blacklistedAd, adPosition = params.getIndex(), oldStatus = params.getModel().status)
                }
                val viewMode = if (isFromList) ListingsViewMode.ListMode else ListingsViewMode.MapMode
                searchResultsListener.showAdWithCallback(
                    blacklistedAd.ad,
                    viewMode,
                    params.toEntryPoint()
                )
                // Example: if the matching marker has count 3, a copy with count 2 replaces it at
                // the same index. With no markers loaded, the list stays null, and the update
                // keeps a null state null.
                val mutableMarkers = markersState.value?.markers?.toMutableList()
                val marker = findCardById(params.getModel())
                if (marker != null) {
                    val index = mutableMarkers?.indexOf(marker) ?: -1
                    if (index >= 0) mutableMarkers?.set(index, marker.copy(count = marker.count - 1))
                }
                markersState.update { it?.copy(markers = mutableMarkers) }
            }
            if (result is Result.Failure) {
                Log2.logErrorWithCause(TAG, "Error occurred while blacklisting ad", result.error)
            }

            pendingAction = null
        }
    }

    /**
     * Reads the cached userState value. Under WhileSubscribed, while nothing collects userState it
     * can still be the initial empty state, which reads as logged out.
     */
    fun isLoggedIn(): Boolean = userState.value.user?.isAuthenticated() == true

    /**
     * Returns without touching the loading flag when loading is disabled.
     */
    fun loadCarousel() {

        if (!canLoad.value) return

        setLoading(true)
        // Cancelling before relaunching means a quick second call replaces the first. The
        // cancelled job's finally block still runs setLoading(false), possibly while the new job
        // is loading.
        carouselJob?.cancel()
        carouselJob = viewModelScope.launch {
            try {
                ensureActive()
                val source = carouselSource
                if (source != null) {
                    val result = source.loadAds()
                    if (result != null) {
                        if (result is Result.Success) {
                            val newData = result.value
                            // Appends the new ads to those already in the carousel. hasOneAd comes
                            // from the latest result only.
                            carouselState.update {
                                it.copy(
                                    ads = carouselState.value.ads + newData.ads,
                                    hasOneAd = newData.hasOneAd
                                )
                            }
                        }
                        if (result is Result.Failure) {
                            setLoading(false)
                        }
                    }
                }
            } catch (e: CancellationException) {
                Log2.info(TAG, "Load carousel got canceled!: ${e.message}")
            } finally {
                setLoading(false)
            }
        }
    }

    /**
     * Loads from offset currentListSize using the search current when the coroutine runs. It does
     * not cancel an earlier listJob, so two calls in a row can both append pages.
     */
    fun loadList(currentListSize: Int, searchResultsEvent: MapEvent) {
        Log2.info(TAG, "loadList")
        listJob = viewModelScope.launch {
            try {
                ensureActive()
                loadListPage(currentSearch(), currentListSize, searchResultsEvent)
            } catch (e: CancellationException) {
                Log2.info(TAG, "Load list job got canceled!: ${e.message}")
            }
        }
    }

    /**
     * Cancels any running marker job and starts a new one. The search is captured when the
     * coroutine starts, so a search changed afterwards is not used by this load.
     */
    fun loadMarkers(mapSnapshot: MapSnapshot) {
        Log2.info(TAG, "loadMarkers")
        setLoading(true)
        markersJob?.cancel()
        markersJob = viewModelScope.launch {
            val search = currentSearch()
            try {
                ensureActive()
                // A missing blacklist is sent as an empty list. The camera zoom is truncated to an
                // Int, so zoom 12.9 becomes 12.
                val params = MarkersSearchParams(
                    search = search,
                    visibleRegion = mapSnapshot.visibleRegion,
                    isWideArea = mapSnapshot.isWideArea,
                    zoomLevel = mapSnapshot.cameraPosition.zoom.toInt(),
                    blacklistedAds = userState.value.userBlacklistedAds ?: emptyList()
                )
                val result = searchStrategy.load(params)
                if (result is Result.Success) {
                    val markers = result.value
                    // For Area searches a successful marker load removes the polygon shape, while
                    // polygonResult keeps the polygons.
                    if (search.pushSettings is LocationSource.Area) {
                        polygonShape.value = null
                    }
                    markersState.value = markers
                }
                if (result is Result.Failure) {
                    val throwable = result.error
                    // A search the strategy chose not to run only resets isZoomLevelChanged on the
                    // current markers and logs at info level. Every other failure is logged as an
                    // error.
                    if (throwable is MarkersSearchNotExecutedException) {
                        markersState.update {
                            it?.copy(isZoomLevelChanged = false)
                        }
                        Log2.info(TAG, "Markers search not executed : ${throwable.message}")
                    } else {
                        Log2.logErrorWithCause(
                            TAG,
                            "Error occurred while loading markers",
                            throwable
                        )
                    }
                }
            } catch (e: CancellationException) {
                Log2.info(TAG, "Load markers job got canceled!: ${e.message}")
            }
            // Sits outside the try, so it runs after normal completion and also after a caught
            // cancellation.
            setLoading(false)
        }
    }

    /**
     * Returns false at once when no user is loaded. A cursorToken that is not a number is sent as
     * a null page cursor.
     */
    suspend fun markSearchNotificationAsRead(search: Search, pushId: Int?): Boolean {
        val user = userState.value.user ?: return false
        val result = when (
            val response = markPushAsReadUseCase(
                searchId = search.id.toLong(),
                pageCursor = search.cursorToken?.toLongOrNull(),
                lastSearchedPage = pushId,
                user = user
            )
        ) {
            is Result.Success -> {
                Log2.debug(TAG, "Notification for search $search marked as read")
                Result.success(true)
            }

            is Result.Failure -> Result.failure(response.error)
        }
        if (result is Result.Failure) {
            Log2.logErrorWithCause(TAG, "Error marking notification as read ", result.error)
        }
        // A success gives true. A failure is logged above and resolves through mapResult with
        // false as the fallback.
        return result.mapResult(false)
    }

    /**
     * Does nothing unless SearchUtils.isStatusTwo holds. Analytics that are not Serializable are
     * passed as null, and the entry point comes from the bottom sheet status.
     */
    fun navigateToResults(search: Search, trigger: SaveDialogTrigger, open: Boolean) {
        if (SearchUtils.isStatusTwo(search)) {
            val trackingParams = listState.value.searchResultsAnalytics
            navigateTo(
                route = SaveSearch(
                    search,
                    open,
                    trackingParams as? Serializable,
                    getListState().totalSearchResultsCount,
                    getBottomSheetStatus().toResultsScreen(),
                    trigger
                )
            )
        }
    }

    /**
     * Follows the same login gate as hideAd, with status 4. After localizing, the result's
     * adStatus decides between the save callbacks and a plain ad event, and the matching marker's
     * hasExactPosition is set to that outcome.
     */
    fun saveAd(params: CarouselItem) {
        viewModelScope.launch {
            if (!isLoggedIn()) {
                pendingAction = PendingAdAction(params, 4)
                navigateTo(LoginWithEntryPoint(params.toEntryPoint()))
                return@launch
            }
            val adResult = adsLocalizer.localize(params.getModel().toAdResponse(4))
            if (adResult is Result.Success) {
                val savedAd = adResult.value
                val isFromList = params is CarouselItem.FromList
                val viewMode = if (isFromList) ListingsViewMode.ListMode else ListingsViewMode.MapMode
                val entryPoint = params.toEntryPoint()
                // Tests the 4 bit of the returned status. Example: 5 and 4 is 4, so saved; 1 and 4
                // is 0, so not saved; a null status counts as 0.
                val isSaved = (4 and (savedAd.adStatus ?: 0)) != 0
                val ad = savedAd.ad
                if (isSaved) {
                    if (isFromList) {
                        searchResultsListener.trackAdSavedFromList(ad)
                    }
                    searchResultsListener.saveAd(ad, viewMode, entryPoint)
                } else {
                    searchResultsListener.trackAdEvent(ad, viewMode, entryPoint)
                }
                val mutableMarkers = markersState.value?.markers?.toMutableList()
                val marker = findCardById(params.getModel())
                if (marker != null) {
                    val index = mutableMarkers?.indexOf(marker) ?: -1
                    if (index >= 0) mutableMarkers?.set(index, marker.copy(hasExactPosition = isSaved))
                }
                markersState.update { it?.copy(markers = mutableMarkers) }
                Log2.debug(
                    TAG,
                    "Ad with id ${ad.id} store and is saved $isSaved"
                )
            }
            if (adResult is Result.Failure) {
                Log2.logErrorWithCause(TAG, "Error occurred while saving ad", adResult.error)
            }
            pendingAction = null
        }
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    /**
     * Turns the visible map region into an Area location and writes it into the current search. A
     * null result from the store leaves everything unchanged.
     */
    fun searchInArea(mapSnapshot: MapSnapshot, locationName: String) {
        val mapCoordinates = mapSnapshot.visibleRegion.toLatLngList()
        val location = Location.Builder(locationName).apply {
            type = Location.Type.AREA
            points = mapCoordinates
            source = LocationSource.Area(null, null)
        }.build()
        val search = currentSearch()
        // use closes the store once the update returns.
        val updatedSearch = searchStoreProvider.getStore()
            .use { store -> store.updateSearchLocation(search, location) }
        if (updatedSearch != null) {
            // Switches the search to Area and clears the saved search, so the save button returns
            // to Save.
            updatedSearch.pushSettings = LocationSource.Area(null, null)
            updatedSearch.markSearchLoaded()
            updateCurrentSearch(updatedSearch)
            updateCurrentSavedSearch(null)
        }
    }

    fun getBottomSheetStatus(): BottomSheetStatus? = bottomSheetStatus.value

    /** The screen the results were left from, set as the user goes back. */
    val entryPointState = MutableStateFlow<EntryPoint?>(null)

    /** Where the results are shown now: the bottom sheet's status. */
    fun currentSource(): BottomSheetStatus? = getBottomSheetStatus()

    /**
     * Reads the saved-state value at call time, so it reflects the latest updateCurrentSearch.
     */
    fun currentSearch(): Search = currentSearchState.value.search

    internal fun getListState(): ListState = listState.value

    /**
     * Runs only for status-two searches that have no saved search yet and for which
     * shouldShowPopup agrees. At each exit before the delay, nothing is navigated.
     */
    suspend fun triggerNavigationToSaveSearch(
        search: Search,
        totalRecentSearches: Int,
        localSavedSearchesCount: Int
    ) {
        if (!SearchUtils.isStatusTwo(search)) return
        if (currentSavedSearchState.value?.search != null) return
        val shouldShowDialog = searchCallbacks.shouldShowPopup(
            search = search,
            totalHits = totalRecentSearches,
            page = localSavedSearchesCount
        )
        if (!shouldShowDialog) return
        val filters = search.filters
        // Because of type erasure the cast checks only for a Map. A filters value that is not a
        // Map is hashed as an empty map.
        @Suppress("UNCHECKED_CAST")
        val shownBefore = searchCallbacks.markPopupShown(searchCallbacks.hashFilters(filters as? Map<String, String> ?: emptyMap()))
        // The popup is marked shown before the delay. After 1 s the save screen opens only if the
        // popup was not shown before for these filters. A scope cancelled meanwhile opens nothing.
        delay(1000L)
        if (!shownBefore) {
            // Clears the listener before opening the save screen in its closed state, with the
            // AUTOMATIC trigger.
            searchResultsListener.clearAll()
            navigateToResults(
                search = search,
                trigger = SaveDialogTrigger.AUTOMATIC,
                open = false
            )
        }
    }

    /**
     * Writing the key emits through currentSearchState, which recomputes every flow built on it.
     */
    fun updateCurrentSearch(currentSearch: Search) {
        Log2.debug(TAG, "Update current search ${currentSearch._id}")
        savedStateHandle["key_search"] = SearchStateModel(currentSearch)
    }

    /**
     * Null removes the saved search from the handle's value, which turns the save button to Save.
     */
    fun updateCurrentSavedSearch(currentSavedSearch: Search?) {
        Log2.debug(TAG, "Update current saved search ${currentSavedSearch?._id}")
        savedStateHandle["key_current_saved_search"] =
            currentSavedSearch?.let { SearchStateModel(it) }
    }

    /**
     * Returns without doing anything when no user is loaded. The old search is read before the
     * coroutine, so it is the base even if the search changes meanwhile.
     */
    fun updateFilters(params: FiltersParams) {
        Log2.debug(TAG, "Updating search filters: $params")
        val oldSearch = currentSearch()
        val user = userState.value.user ?: return
        viewModelScope.launch {
            val createdSearch = createSearchFromFiltersUseCase(
                baseSearch = oldSearch,
                user = user,
                filtersParams = params,
                suggestion = oldSearch.orderField
            )
            if (createdSearch is Result.Success) {
                val newSearch = createdSearch.value
                // Both are cleared before the new page loads, so loadListPage appends to an empty
                // list.
                clearCarousel()
                clearList()
                // Checked before the new search is stored, so it reflects the old search's
                // location source. A map search becomes current directly and reloads markers with
                // the last snapshot, if any. Any other search is stored first and its markers are
                // dropped with isZoomLevelChanged set.
                val isMap = currentSearch().pushSettings is LocationSource.Area
                if (isMap) {
                    updateCurrentSearch(newSearch)
                    markersParams.value?.let(::loadMarkers)
                } else {
                    storeSearch(newSearch)
                    markersState.update { it?.copy(markers = null, isZoomLevelChanged = true) }
                }
                // Runs inside this coroutine and not as listJob, so cancelling listJob does not
                // stop it.
                loadListPage(newSearch, 0, MapEvent.SearchResults)
                // Only when the old search was status four and the changed filter key is not
                // "prezzo" does the create-or-update screen open.
                if (SearchUtils.isStatusFour(oldSearch)) {
                    val key: String? = params.values["key"]
                    if (key != "prezzo") {
                        navigateTo(CreateOrUpdateSearch(newSearch))
                    }
                }
                searchResultsListener.trackFiltersUpdated(
                    newSearch,
                    getBottomSheetStatus().toShortcutScreen()
                )
            }
            if (createdSearch is Result.Failure) {
                // A failed search build shows the error's message in the snackbar; no state is
                // cleared.
                snackBarState.value = SearchResultItemState.InvalidSearch(createdSearch.error.message)
            }
        }
    }

    /**
     * Releases the listener and cancels the three load jobs before the base class clears.
     */
    override fun onCleared() {
        searchResultsListener.release()
        carouselJob?.cancel()
        listJob?.cancel()
        markersJob?.cancel()
        super.onCleared()
    }

    fun clearCarousel() {
        Log2.info(TAG, "clearCarousel")
        // Resets the index together with the state, so the carousel starts from an empty
        // CarouselState.
        carouselIndex = 0
        carouselState.value = CarouselState()
    }

    fun clearList() {
        Log2.info(TAG, "clearList")
        listState.value = ListState()
    }

    fun clearMarkersSearch() {
        Log2.info(TAG, "clearMarkersSearch")
        // Null markers make polygonVisibility false.
        markersState.value = null
    }

    companion object {
        private const val TAG = "SearchResultsViewModel"

        /** Index of each bottom sheet status (by ordinal): 2 for the map (COLLAPSED), 1 for the list. */
        val statusIndexMap = IntArray(BottomSheetStatus.entries.size) { if (BottomSheetStatus.entries[it] == BottomSheetStatus.COLLAPSED) 2 else 1 }

        fun toEntryPoint(source: BottomSheetStatus?): EntryPoint = source.toResultsScreen()

        /**
         * Only COLLAPSED maps to the map screen; every other status, and null, maps to the list.
         */
        fun BottomSheetStatus?.toResultsScreen(): EntryPoint {
            return when (this) {
                BottomSheetStatus.COLLAPSED -> EntryPoint.SearchResultsMapAllFilters
                else -> EntryPoint.SearchResultsList
            }
        }

        fun BottomSheetStatus?.toShortcutScreen() = when (this) {
            BottomSheetStatus.COLLAPSED -> EntryPoint.SearchResultsMapShortcut
            else -> EntryPoint.SearchResultsListShortcut
        }

        /**
         * Carousel items map to the map screen and list items to the list screen.
         */
        fun CarouselItem.toEntryPoint() = when (this) {
            is CarouselItem.FromCarousel -> EntryPoint.SearchResultsMap
            is CarouselItem.FromList -> EntryPoint.SearchResultsList
        }
    }

    /**
     * Whether the device is online, as last reported by the results screen.
     */
    val networkAvailable = MutableStateFlow(value = true)

    /**
     * Feeds polygonVisibility and the entry points chosen by the map and list helpers.
     */
    fun setBottomSheetStatus(status: BottomSheetStatus) {
        bottomSheetStatus.value = status
    }

    /** The carousel's ads, empty while it has none. */
    val carouselAds = carouselContent.map { (it as? CarouselContent.WithAds)?.ads.orEmpty() }

    /** Screens the map asks to open; the results screen collects them. */
    val mapNavigation = MutableSharedFlow<NavEvent>(extraBufferCapacity = 1)

    /** Turns the search into one of the area the map shows now and reloads its list and markers, as a camera move does. */
    fun onSearchInThisAreaClick() {
        // Does nothing when no map snapshot is known yet.
        val snapshot = markersParams.value ?: return
        // The search is changed first, so the list and marker loads after it read the new Area
        // search through currentSearch().
        searchInArea(snapshot, MapUtils.parseLocation(currentSearch())?.id ?: "")
        // Clears the list and cancels any running list job before loading from offset 0, so old
        // pages are not appended to the new ones.
        clearList()
        listJob?.cancel(null)
        loadList(0, MapEvent.SearchResults)
        loadMarkers(snapshot)
    }

    fun onDrawOnMapClick() {
        // tryEmit does not suspend. With no collector the event is dropped; while one event waits
        // in the single-slot buffer, a further one is refused.
        mapNavigation.tryEmit(DrawAreaOnMap)
    }

    fun onIsochroneMapClick() {
        mapNavigation.tryEmit(DrawAroundPositionOnMap)
    }

    /** The searches' store, for reading the current search's filters. */
    internal val searchStore: SearchStoreProvider get() = searchStoreProvider

    /** The strategy the markers of the next map searches are found with. */
    internal var markerStrategy: MarkersSearchStrategy
        get() = searchStrategy
        set(value) {
            // Used by the next loadMarkers call. A marker job already running keeps the strategy
            // it read.
            searchStrategy = value
        }

    /** Where the marker strategies read the markers from. */
    internal val searchConfig: MarkersRepository get() = markersRepository

    /** Stores the hidden ad again with its hidden status (8), which toggles it off and so undoes [hideAd]. */
    suspend fun restoreBlacklistedAd(adResponse: ad.data.AdResponse) {
        // The result of localize is not inspected.
        adsLocalizer.localize(ad.data.AdResponse.copyOf(adResponse).apply { adStatus = 8 })
    }

    /** The list state, for the list's ad positions to be written into. */
    internal val listStateFlow: MutableStateFlow<ListState> get() = listState
}
