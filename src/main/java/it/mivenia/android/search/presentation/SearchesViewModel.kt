package it.mivenia.android.search.presentation

import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.search2.EditSavedSearchListEvent
import app.search.mapping.SearchRepository
import it.mivenia.android.domain.Result
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Log2
import app.navigation.EditSearchAction
import search.results.RowSearch
import app.main.RouteViewModel
import app.search.async.DeleteSearchCoroutine
import app.search.async.SearchToRemove
import app.session.api.UserManager
import search.GetSearchListUseCase
import search.SearchCacheHolder
import search.SearchRepositoryHolder
import search.SearchRepositoryHolder2
import search.ReloadSearchListUseCase
import search.SearchUtils

@HiltViewModel
class SearchesViewModel @Inject constructor(
    private val searchesFactory: UserManager,
    navigator: app.search4.SearchRepository,
    private val searchesUseCase: GetSearchListUseCase,
    val searchActions: SearchRepositoryHolder,
    private val savedSearchesUseCase: SearchRepositoryHolder2,
    searchUtils: SearchUtils,
    private val countUseCase: SearchCacheHolder,
    val resourceProvider: ReloadSearchListUseCase,
    savedStateHandle: SavedStateHandle
): RouteViewModel() {
    private val navigator: SearchRepository = navigator
    private val analytics: AnalyticsSink = AnalyticsManager
    /**
     * All three keys are required. A missing one throws IllegalArgumentException when the view
     * model is created.
     */
    val searchType = requireNotNull(savedStateHandle.get<Int>("search_type"))
    private val waitForSync: Boolean =
        requireNotNull(savedStateHandle.get<Boolean>("wait_for_sync"))
    val actionButtonsVisible: Boolean =
        requireNotNull(savedStateHandle.get<Boolean>("action_buttons_visible"))

    /**
     * Indicator to observe whether the list is being refreshed.
     */
    val isRefreshingState = MutableStateFlow(false)
    val isRefreshing = isRefreshingState.asStateFlow()

    /**
     * Indicator to observe the state to know if list is loading.
     */
    val isLoadingState = MutableStateFlow(false)
    val isLoading = isLoadingState.asStateFlow()

    /**
     * List of searches.
     */
    val searchesState = MutableStateFlow(emptyList<RowSearch>())
    val searches = searchesState.asStateFlow()

    /**
     * Currently selected search.
     */
    val selectedSearch = MutableStateFlow<SearchToRemove?>(null)
    val selectedSearchFlow = selectedSearch.asStateFlow()

    /**
     * Result count of the searches, loaded by [loadResultCount].
     */
    val resultCount = MutableStateFlow(0)

    /**
     * Flag from [searchesFactory] that picks the logged or the anonymous empty state.
     */
    private val pageSize = MutableStateFlow(searchesFactory.isLoggedIn())

    /**
     * Set once the first page has been loaded; the empty state is shown only after that.
     */
    private val isSyncing = MutableStateFlow(false)

    /**
     * Filters show only when the count is positive and action buttons are enabled. Upstream stays
     * active 5 s after the last subscriber leaves, so short resubscriptions do not restart it.
     */
    val emptyViewState = resultCount.map { count ->
        if (count > 0 && actionButtonsVisible) {
            FiltersVisibility.FiltersVisible(count)
        } else {
            FiltersVisibility.FiltersInvisible
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000L),
        initialValue = FiltersVisibility.FiltersInvisible
    )

    /**
     * Empty state of the screen: visible only after the first load when there are no searches.
     */
    val emptyViewUiState = combine(
        searches.map { it.size },
        pageSize,
        isSyncing
    ) { size, pageSize, isSyncing ->
        if (
            isSyncing &&
            size <= 0
        ) {
            if (pageSize) {
                EmptyViewUiState.LoggedUserEmptyState
            } else {
                EmptyViewUiState.AnonymousUserEmptyState
            }
        } else {
            EmptyViewUiState.InvisibleEmptyState
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000L),
        initialValue = EmptyViewUiState.InvisibleEmptyState
    )

    /**
     * True whenever a search has been selected.
     */
    val hasMoreState = selectedSearchFlow.map { it != null }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000L),
        initialValue = false
    )

    /**
     * Loads the searches and their count, unless the screen waits for a sync.
     */
    init {
        // When wait_for_sync is set nothing loads here, so isSyncing stays false and the empty
        // state stays hidden.
        if (!waitForSync) viewModelScope.launch {
            // The count loads only after the first page finishes, because both run in sequence in
            // one coroutine.
            refreshLoading()
            loadResultCount()
        }
    }

    /**
     * Refresh searches by setting current [isLoadingState] flow to true, after cleaning
     * up searches data and load searches. We also set [isSyncing] to true otherwise
     * we won't be able to see if list is empty or loading and so empty view flow could be later
     * visible. Once we're done we set [isLoadingState] to false.
     */
    suspend fun refreshLoading() {
        isLoadingState.value = true
        // The list is cleared first because loadPage prepends to it. Without this, old rows would
        // appear twice.
        searchesState.value = emptyList()
        loadPage(0)
        // This is set only after the fetch, so the list cleared above does not flash the empty
        // state. It is also set when loading fails, which then shows the empty state.
        isSyncing.value = true
        isLoadingState.value = false
    }

    /**
     * Fetch searches result count with [countUseCase] and emit new value to UI, so
     * we can handle current state of the screen if needed.
     */
    suspend fun loadResultCount() {
        // On failure the previous count stays, which is 0 at start and keeps filters hidden.
        val result = countUseCase.searchRepository.findSearchResult(2)
        if (result is Result.Success) {
            resultCount.value = result.value
        }
    }

    /**
     * Load a page of searches and put it in front of the current ones.
     */
    suspend fun loadPage(page: Int) {
        // Pages hold 20 rows and each new page goes in front. Loading page 1 after page 0 gives
        // [page 1 rows, page 0 rows]. The page's first row is the offset the query takes.
        val result = searchesUseCase.getSearchList(searchType, 20, page * 20)
        if (result is Result.Success) {
            val data = result.value
            Log2.debug("SearchesViewModel", "Searches: %s", data)
            searchesState.value = data + searches.value
        }
        // Failures are only logged, and the list keeps its current rows.
        if (result is Result.Failure) {
            Log2.logThrowable("SearchesViewModel", result.error)
        }
    }

    /**
     * Mark as selected a [RowSearch] at selected index position.
     *
     * @param position current position of search at list.
     */
    fun selectSearch(position: Int) {
        // The position must be inside the current list, or IndexOutOfBoundsException is thrown.
        selectedSearch.value = searches.value[position].let {
            SearchToRemove(it.idSearch, position)
        }
    }

    /**
     * Tracks the click and, if the search is set, navigates with an [EditSearchAction].
     *
     * @param item current [RowSearch] clicked.
     */
    fun onSearchClicked(item: RowSearch) {
        // The click is tracked even when the search is null and no navigation happens.
        analytics.track(EditSavedSearchListEvent)
        item.search?.also { searchData ->
            navigateTo(EditSearchAction(searchData))
        }
    }

    /**
     * Deletes the search with [searchId] and drops the row at [position] from the list.
     */
    suspend fun deleteSearch(searchId: Long, position: Int) = DeleteSearchCoroutine(this, searchId, position).invoke()

    /**
     * Deletes the user's recent searches and empties the list and its count.
     */
    fun onDeleteAllClick() {
        viewModelScope.launch {
            val result = navigator.getLastResult()
            if (result is Result.Success) {
                searchesState.value = emptyList()
                resultCount.value = 0
            }
            if (result is Result.Failure) {
                Log2.logThrowable("SearchesViewModel", result.error)
            }
        }
    }
}
