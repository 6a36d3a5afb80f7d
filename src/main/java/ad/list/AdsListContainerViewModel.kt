/*
 * Keeps the ads container's view mode (restored through SavedStateHandle), sort state and ad
 * count, and combines them into one UI state. The sort picker is opened by sending a navigation
 * event down a buffered channel that the screen collects.
 */
package ad.list

import ad.listing.SortOptionsBuilderFactoryImpl
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ads.domain.AdsSortDependencies
import app.ads.domain.SortOrderListDependencies
import app.ads.domain.sortOrderList
import app.navigation.NavEvent
import app.navigation.SortingChooser
import it.mivenia.android.domain.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import logging.Log2

/**
 * State of the ads list container: view mode (kept in the saved state under "mode"), sort order
 * and the count reported by the child list; routes the sort picker.
 */
class AdsListContainerViewModel(
    val sortOptionsBuilderFactory: SortOptionsBuilderFactoryImpl,
    val adsListType: Int,
    adsSortDependencies: AdsSortDependencies,
    val sortOrderListDependencies: SortOrderListDependencies,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    enum class ViewMode { MAP, LIST }

    val sortDependencies = adsSortDependencies

    /**
     * Stays LIST until something writes the handle's "mode" key.
     */
    val viewMode: StateFlow<ViewMode> = savedStateHandle.getStateFlow("mode", ViewMode.LIST)

    val orderUiStateFlow = MutableStateFlow(OrderUiState())

    val count = MutableStateFlow(0)

    val selectedCount: Int
        get() = count.value

    /**
     * Buffered, so send suspends only once the buffer is full; each event reaches only one
     * collector.
     */
    private val routes = Channel<NavEvent>(Channel.BUFFERED)
    val routeFlow: Flow<NavEvent> = routes.receiveAsFlow()

    /**
     * Emits again whenever any of the three flows changes.
     */
    val uiState: Flow<UiState> = combine(viewMode, orderUiStateFlow, count) { mode, order, adsCount ->
        AdsListContainerState(this, mode, order, adsCount)
    }

    suspend fun retrieveSortingList() {
        // Runs on the context the mapper supplies, with the current order key.
        val result = withContext(sortOrderListDependencies.mapper.getLocality()) {
            sortOrderList(sortOrderListDependencies, orderUiStateFlow.value.key)
        }
        // A failure is only logged, so no picker opens; a success drops any null items.
        when (result) {
            is Result.Success -> routes.send(SortingChooser(result.value.items.filterNotNull()))
            is Result.Failure -> Log2.logThrowable("AdsListContainerViewModel", result.exception)
        }
    }
}
