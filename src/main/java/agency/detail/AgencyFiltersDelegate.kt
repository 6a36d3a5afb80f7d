/*
 * Backs the agency detail screen's filter and sort state. Saved-state arguments seed an initial
 * AgencySearch, and a shared StateFlow republishes it after reloading the stored search whenever
 * collection starts. Filter submissions trigger further reloads. SearchResultFlow derives the chip
 * list lazily from that state, while one-shot navigation events such as the sort picker or a
 * filter editor go out through a small shared event stream. Callers should observe getStateFlow or
 * getContacts rather than the raw state so that the reload on start runs.
 */
package agency.detail

import ad.listing.SortOptionsBuilderFactoryImpl
import ad.listing.SortOptionsBuilderFactory
import agency.model.AgencyChipFilter
import agency.model.AgencySearch
import androidx.lifecycle.SavedStateHandle
import app.ads.domain.SortOrderListDependencies
import app.filter.rows.FilterRowBuilder
import app.filter.rows.FilterStateFactory
import app.filter.rows.FilterType
import app.navigation.NavEvent
import app.navigation.SortOrderPicker
import app.row.RowModel
import app.search.filter.DefaultFilterItemFactory
import app.search.filter.FilterItemFactory
import app.search.filter.PickerItem
import app.search.mapping.SearchRuntimeEnvironmentImpl
import app.search.mapping.SearchStoreProvider
import app.search.mapping.toSearch
import app.search.ui.ChipFilter
import app.session.api.UserSession
import it.mivenia.android.domain.Result
import it.mivenia.android.filters.domain.FiltersApi
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Log2
import search.creation.SearchFactory
import search.results.SearchResultsSortingList

class AgencyFiltersDelegate(
    optionsRepository: SortOptionsBuilderFactoryImpl,
    private val userProvider: UserSession.UserManagerImpl,
    tracker: DefaultFilterItemFactory,
    private val agencyRepository: SortOrderListDependencies,
    private val detailUseCase: SearchFactory,
    searchRepository: SearchRuntimeEnvironmentImpl,
    filterStateFactory: FilterStateFactory,
    savedStateHandle: SavedStateHandle
) : AgencyDetailViewModelApi {

    /**
     * SearchResultFlow reads this and searchRepository through the delegate while building chips.
     */
    val optionsRepository: SortOptionsBuilderFactory = optionsRepository
    private val tracker: FilterItemFactory = tracker
    val searchRepository: SearchStoreProvider = searchRepository

    /**
     * Main.immediate runs launched work at once when already on the main thread, and SupervisorJob
     * keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * With no replay, events sent while nobody collects are lost. With a collector, one pending
     * event is buffered and is dropped for a newer one, so tryEmit never suspends or fails.
     */
    private val events = MutableSharedFlow<NavEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val eventFlow: SharedFlow<NavEvent> = events.asSharedFlow()

    /**
     * Raw selection: writes go here, while reads that must trigger the reload go through
     * selectionFlow.
     */
    private val selectionState = MutableStateFlow<AgencySearch?>(null)

    // The search is reloaded each time the flow starts being collected
    private val selectionFlow: StateFlow<AgencySearch?> = selectionState
        .onStart { refreshSearch() }
        .stateIn(scope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * SearchResultFlow is cold, so passing this before filtersStore is assigned below is harmless:
     * it reads the delegate only when collected.
     */
    private val chipsFlow = SearchResultFlow(selectionFlow.filterNotNull(), this)
    val filtersStore: FiltersApi = filterStateFactory.getConfig()

    /**
     * Must stay below filtersStore's declaration, because property initialisers and init blocks
     * run top to bottom and filtersStore would otherwise still be null here.
     */
    init {
        val auctionArg: Boolean? = savedStateHandle.get<Boolean>("arg_src_auction")
        val contract: String? = savedStateHandle.get<String>("arg_src_contract")
        val category: String? = savedStateHandle.get<String>("arg_src_category")
        // A missing auction argument means false, while contract and category may stay null and
        // are passed on as such.
        val auction = auctionArg ?: false

        val filters = filtersStore.valuesFor(contract, category, auction)

        val search = Search(
            filters = filters as MutableMap<String, Any?>,
        )
        // The store receives the argument-derived search before selectionState mirrors it, so the
        // store's state and the initial selection start in step.
        filtersStore.applySearch(search)

        selectionState.value = AgencySearch(
            agencyId = search.shareUrl,
            courtId = search.shareToken,
            orderField = search.orderField,
            orderDirection = search.orderDirection,
            filters = search.filters,
        )
    }

    /**
     * Reloads the stored search for the current user using the store's filters. Only Success
     * replaces the selection; Failure is logged and the previous selection is kept.
     */
    private suspend fun refreshSearch() {
        // A logged-in user is required; the !! throws if there is none.
        val user = userProvider.loggedUser!!
        val result = detailUseCase.loadSearch(user, filtersStore)
        if (result is Result.Success) {
            val s = result.data as Search
            val state = AgencySearch(
                agencyId = s.shareUrl,
                courtId = s.shareToken,
                orderField = s.orderField,
                orderDirection = s.orderDirection,
                filters = s.filters
            )
            selectionState.value = state
        }
        if (result is Result.Failure) {
            Log2.logThrowable("AgencyFiltersDelegate", result.error)
        }
    }

    override fun saveFilterValue(sortOrderKey: String, sortOrderName: String) {
        // Compares against the shared value, which is null before anyone collects, and copying a
        // null selection leaves it null.
        if (sortOrderKey != selectionFlow.value?.orderDirection) {
            selectionState.value = selectionState.value?.copy(orderDirection = sortOrderKey)
        }
    }

    override fun applyFilters(info: Map<String, String>) {
        // Validation and the reload run in scope, so the call returns at once and the new
        // selection arrives later through selectionFlow.
        scope.launch {
            if (filtersStore.isValid(info)) {
                refreshSearch()
            }
        }
    }

    override fun hasFilters(): Boolean = filtersStore.isEnabled()

    /**
     * Turns every configured filter into RowModels by letting FilterRowBuilder append property
     * maps to rows for RADIO and TAB_GROUP filters. Any other type throws, which also aborts chip
     * building and sendRequest.
     */
    fun buildFilterItems(): ArrayList<RowModel> {
        val state = filtersStore.state
        val rowBuilder = FilterRowBuilder(state)
        val filterList = filtersStore.filterList
        val rows = ArrayList<MutableMap<String, Any?>>()

        for (filter in filterList) {
            val id = filter.id
            val title = filter.title.resolveItems(state)
            val icon = filter.icon.findItem(state)
            when (filter.type) {
                FilterType.RADIO -> rowBuilder.addRadioRow(filter, id, title, icon, rows)
                FilterType.TAB_GROUP -> rowBuilder.addTabGroupRow(filter, id, title, icon, rows)
                else -> throw Exception("Type ${filter.type} is unsupported in agency detail")
            }
        }

        val result = ArrayList<RowModel>(rows.size)
        for (row in rows) {
            result.add(RowModel(row))
        }
        return result
    }

    suspend fun onSortFilterClicked() {
        // Without a selection the picker is requested for an empty key, and a failed lookup emits
        // nothing.
        val key = selectionFlow.value?.orderDirection ?: ""
        val result = agencyRepository.getSortOrderList(key)
        if (result is Result.Success) {
            val sortingList = result.data as SearchResultsSortingList
            events.tryEmit(SortOrderPicker(sortingList.title, sortingList.items))
        }
    }

    override fun getEvents(): SharedFlow<NavEvent> = eventFlow
    override fun getContacts(): Flow<List<AgencyChipFilter>> = chipsFlow

    override fun submitFilters(info: Map<String, String>, firstItem: PickerItem, secondItem: PickerItem) {
        scope.launch {
            if (filtersStore.matches(info, firstItem, secondItem)) {
                refreshSearch()
            }
        }
    }

    /**
     * Chip ids come from SearchResultFlow: "ordina" is its sort chip and opens the picker, while
     * every other id is a filter id resolved against freshly built rows.
     */
    override suspend fun sendRequest(chip: ChipFilter) {
        if (chip.id == "ordina") {
            onSortFilterClicked()
            return
        }

        // first throws NoSuchElementException when no row has the chip's id.
        val filterRow = buildFilterItems().first { it.key == chip.id }
        val item = filtersStore.getFilterValue(filterRow)
        // No event is sent when the row has no value or when no selection has been loaded yet.
        if (item != null) {
            val searchState = selectionFlow.value
            if (searchState != null) {
                val search = searchState.toSearch()
                val event = tracker.create(item, search)
                events.tryEmit(event)
            }
        }
    }

    /**
     * Returns the shared flow rather than selectionState, so collecting it starts the reload.
     */
    override fun getStateFlow(): StateFlow<AgencySearch?> = selectionFlow
}
