package app.filters

import androidx.lifecycle.viewModelScope
import search.StoreSearchUseCase
import app.util.mapValuesSortedNumericallyByKey
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import it.mivenia.android.ContextualException
import it.mivenia.android.domain.Result
import it.mivenia.android.filters.domain.FiltersApi
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.search2.SearchInfoSelectedEvent
import app.search2.SearchLaunchedEvent
import app.main.RouteViewModel
import search.wiring.LocationSource
import logging.Log2
import app.navigation.NavEvent
import app.navigation.NewSearch
import app.navigation.SearchResults
import app.row.RowModel
import search.creation.FetchAdResultsCountUseCase
import search.creation.SearchFactory
import app.session.api.UserSession
import ads.AdResultsCountResponse
import app.search.filter.FilterItemFactory
import app.search.filter.RowFilterFactory
import app.ui.rows.FilterItem
import app.ui.rows.SearchResult
import app.pickers.ExpandablePickerResultOutput
import app.pickers.MultiSelectPickerDialogResultOutput

/**
 * The view model in charge of retrieving, storing and presenting user filter information.
 */
class FiltersViewModel(
    public val search: Search?,
    var location: Location?,
    val filterStore: FetchAdResultsCountUseCase,
    private val recentSearchRepository: StoreSearchUseCase,
    val filterCache: SearchFactory,
    val filterManager: FiltersApi,
    val isFromRecent: Boolean,
    val isNewSearch: Boolean,
    val useDefaultSort: Boolean,
    val eventSource: EntryPoint?,
    val filterState: FilterItemFactory,
    private val shouldSync: Boolean,
    val searchParams: UserSession.UserManagerImpl,
) : RouteViewModel() {

    private val filterMapper: RowFilterFactory = RowFilterFactory
    val eventChannel: AnalyticsSink = AnalyticsManager

    /**
     * Holds null until a search is pending.
     */
    internal val pendingSearchState = MutableStateFlow<SearchResult?>(null)
    val pendingSearch: StateFlow<SearchResult?> = pendingSearchState.asStateFlow()

    internal val isSavingState = MutableStateFlow(false)

    internal val saveRequestState = MutableStateFlow<AdResultsCountResponse?>(null)

    /**
     * State of the save button, combined from [isSavingState] and [saveRequestState].
     */
    internal val saveFlow = isSavingState
        .combine(saveRequestState, mapSearchButtonUiState)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SearchButtonState.Enabled)

    /**
     * Contains the groups rendered in the UI
     */
    private val _groupsFlow = MutableStateFlow<List<RowModel>>(emptyList())

    /**
     * The filter list UI state derived from [_groupsFlow].
     */
    val groupsFlow: StateFlow<FilterListUiState> = _groupsFlow
        .mapToFilterList(this)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), FilterListUiState(emptyList()))

    /**
     * Without a location the search is never applied and the groups stay empty; the screen logs
     * the error and goes back.
     */
    init {
        if (this.location == null) {
            // A cause is attached only when a search exists, and it carries that search's text as
            // context. Otherwise the cause is null.
            Log2.logErrorWithCause("FiltersViewModel", "Null location from intent", search?.let {
                ContextualException("Null location from intent", null, listOf(it.toString()))
            })
            navigateTo(NavEvent.Back)
        } else {
            // The search has to be applied before refreshGroups, because refreshGroups reads
            // filterManager's params and selection map.
            filterManager.applySearch(search)
            refreshGroups(filterManager.isInLocation(location))
        }
    }

    /**
     * Stores [newSearch] and, on success, tracks the search and navigates either to the
     * results or to the new search.
     */
    suspend fun saveSearchAndNotify(showResults: Boolean, newSearch: Search) {
        // A failure is only logged, with no navigation. This method never changes isSavingState.
        recentSearchRepository(newSearch, newSearch.name.orEmpty()).also {
            when (it) {
                is Result.Success -> {
                    val createdSearch = it.value
                    Log2.debug(
                        "FiltersViewModel", "New recent search saved successfully with name: %s, with id %d",
                        createdSearch.name, createdSearch._id
                    )
                    // Showing results skips analytics tracking entirely.
                    if (showResults) {
                        navigateTo(SearchResults(createdSearch))
                    } else {
                        // With no original search, the hash is treated as unchanged.
                        val hasHashChanged =
                            search?.let { search -> createdSearch.filters_hash_code != search.filters_hash_code }
                                ?: false
                        filterManager.run {
                            val event = buildSearchRequest(
                                filterManager.state,
                                newSearch,
                                if (useDefaultSort) LocationSource.DefaultSort else newSearch.pushSettings,
                                filterManager.sortOrder
                            )
                            // A null event skips tracking, but navigation below still happens.
                            if (event != null) {
                                // A changed filters hash tracks SearchInfoSelectedEvent. An
                                // unchanged hash tracks SearchLaunchedEvent, except for a new
                                // search, which tracks nothing.
                                if (hasHashChanged) eventChannel.track(
                                    SearchInfoSelectedEvent(
                                        event,
                                        eventSource
                                    )
                                )
                                else if (!isNewSearch) eventChannel.track(
                                    SearchLaunchedEvent(
                                        event,
                                        eventSource
                                    )
                                )
                            }
                        }

                        // New searches open the results directly, and edited ones open NewSearch.
                        navigateTo(if (isNewSearch) SearchResults(createdSearch) else NewSearch(createdSearch))
                    }
                }
                is Result.Failure -> Log2.logErrorWithCause("FiltersViewModel", "Error when saving search", it.error)
            }
        }
    }

    /**
     * Refresh all the groups and their selected states.
     */
    fun refreshGroups(refresh: Boolean) {
        // When refresh is false, nothing is recomputed or emitted.
        if (refresh) {
            // The count update is launched but not awaited, so the groups below are set without
            // waiting for it. A new search (from the place search) has no search yet and is counted too.
            if (filterManager.selectionMap != null && shouldSync)
                viewModelScope.launch {
                    updateAdsCountCoroutine(
                        this@FiltersViewModel
                    )
                }

            // Assigning a new list emits to groupsFlow through mapToFilterList.
            _groupsFlow.value = filterManager.params.mapValuesSortedNumericallyByKey(ToFilterResultMapper.instance).filterNotNull()
        }
    }

    /**
     * Called whenever a filter in the filter manager is either selected or deselected.
     */
    fun onFilterChanged(filter: FilterItem, refresh: Boolean, index: Int?) {
        // The result of isSelected decides whether groups refresh. A non-null index selects that
        // child of the filter's options, and null uses the filter row itself.
        refreshGroups(
            filterManager.run {
                // index must be a valid child index of RowModel(filter.options).
                if (index != null) isSelected(RowModel(filter.rowProperties).children[index])
                else isSelected(RowModel(filter.rowProperties))
            }
        )
    }

    /**
     * Applies the expandable picker's selection; the groups are refreshed when the filters changed.
     */
    fun applySelection(selection: ExpandablePickerResultOutput) = refreshGroups(filterManager.isValid(selection.selectionMap))

    /**
     * Applies the multi-select picker's selection; the groups are refreshed when the filters changed.
     */
    fun holdPickerResults(results: MultiSelectPickerDialogResultOutput) = refreshGroups(filterManager.isValid(results.selectionMap))

    /**
     * Clears every filter the user set and shows the groups again.
     */
    fun onResetEverythingByUser() {
        filterManager.clear()
        refreshGroups(true)
    }

    /**
     * Builds the search from the current filters and goes on with it.
     */
    fun onSearchClick() {
        viewModelScope.launch { startSearchCoroutine(this@FiltersViewModel, false) }
    }

    public override fun onCleared() {
        // filterManager is released before the base class clears.
        filterManager.close()
        super.onCleared()
    }
}
