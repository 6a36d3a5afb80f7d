/*
 * Keeps the paged, sortable ads list and its loading and empty states for the ads list screen.
 * Pages come from adsSource, starting at the offset in loadedCount, and are merged into the
 * delegate's list through ListReplacer. The delegate's ads feed the ads state, which is combined
 * with isLoading to build uiState. Load and migration failures are logged and pushed to errors.
 * The init block starts navigation-event collection and an initial load in viewModelScope.
 */
package ad.list

import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import androidx.lifecycle.viewModelScope
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.Result
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Log2 as Logger
import app.ads.result.AdListState
import app.ads.result.ImmutableAdResponse
import app.migration2.MigrationFlagStore
import app.ads.domain.AdsRepositoryHolder
import app.main.RouteViewModel
import source.AdsSource
import source.CountSource
import source.MigrationSource
import app.ui.model.AdUiModel

class AdsListViewModel(
    val mode: Int,
    localStore: MigrationFlagStore,
    var enabled: Boolean,
    private val adsSource: AdsSource,
    val countSource: CountSource,
    val settings: AdsRepositoryHolder,
    private val migrationSource: MigrationSource,
    adsState: ActionButtonsState,
    val delegate: AdListDelegateImpl,
    internal var sortField:String,
    internal var sortDirection:String
) : RouteViewModel(),
    AdsListActions by delegate {

    /**
     * Kept as a public property so other code can read the flag store this view model marks after
     * migration.
     */
    val localStore: MigrationFlagStore = localStore

    internal var loadedCount = 0
    /**
     * Page size depends on mode: mode 1 gives 4, and any mode other than 0, 1 or 2 gives -1.
     */
    val pageSize = when(mode) {
        0 -> 2
        1 -> 4
        2 -> 8
        else -> -1
    }

    val adsState: ActionButtonsState = adsState
    private val navigation: AnalyticsSink = AnalyticsManager
    /**
     * There is no replay, so a collector that subscribes after an error never sees it. The
     * one-slot buffer with DROP_OLDEST means tryEmit always succeeds and keeps only the newest
     * pending error.
     */
    private val errorChannel = MutableSharedFlow<Throwable>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val errors: SharedFlow<Throwable> = errorChannel.asSharedFlow()

    val isLoading = MutableStateFlow(false)

    /**
     * Keeps the last mapped list for 5 seconds after the last subscriber leaves, so a quick
     * resubscribe reuses it.
     */
    val ads = AdsFlowMapper(delegate.ads).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), listOf())

    /**
     * NotEmpty is only the initial value until both flows emit.
     */
    val uiState: StateFlow<AdListState> = isLoading.combine(ads) { loading, items ->
        isEmptyStateMapper(this, loading, items.map { it.ad })
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), AdListState.NotEmpty)

    init {
        viewModelScope.launch { collectNavigationEvents(this@AdsListViewModel) }
        viewModelScope.launch { load(this@AdsListViewModel) }
    }

    /**
     * Returns null both for a null position and for a position outside the current list.
     */
    fun getAdAt(position: Int?): Ad? {
        return position?.let { ads.value.getOrNull(it)?.ad }
    }

    /**
     * Resetting the offset to zero and clearing the list makes this a full reload rather than a
     * next page.
     */
    suspend fun loadFirstPage() {
        isLoading.value = true
        loadedCount = 0
        loadAds(true)
        isLoading.value = false
    }

    suspend fun loadAds(clearFirst:Boolean) {
        // loadedCount is passed as the offset, so the next call continues after the items already
        // loaded.
        when (val newAds = adsSource(pageSize, 20, loadedCount, sortField, sortDirection)) {
            is Result.Success -> {
                val currentAds = newAds.value
                Logger.debug("AdsListViewModel", "Retrieved ads: %d", currentAds.size)
                // Each response is copied field by field into ImmutableAdResponse before it
                // reaches the list.
                val immutableAds = currentAds.map {
                    ImmutableAdResponse(
                        ad = it.ad,
                        adStatus = it.adStatus,
                        note = it.note,
                        remotePublishedStatus = it.remotePublishedStatus,
                        pendingTransaction = it.pendingTransaction,
                        expiredDate = it.expiredDate
                    )
                }
                updateItemsWith(ListReplacer(immutableAds, clearFirst))
                // The offset grows only on success. For example, after pages of 4 and 4 the next
                // request starts at 8.
                loadedCount += currentAds.size
            }
            is Result.Failure -> {
                val error = newAds.throwable
                Logger.logErrorWithCause("AdsListViewModel", "Error when retrieving ads list", error)
                // On failure loadedCount is not changed, so a retry asks for the same page again.
                errorChannel.tryEmit(error)
            }
        }
    }

    suspend fun migrateFieldsForOldVersion() {
        Logger.debug("AdsListViewModel", "Starting AdDetail migration fields")
        val result: Result<Unit> = migrationSource.repository.migrateAdFields()
        when (result) {
            is Result.Success -> {
                // The store is marked only after the migration succeeds, and the list is then
                // reloaded from its first page.
                localStore.markMigrated()
                Logger.debug("AdsListViewModel", "AdDetail fields migration completed")
                loadFirstPage()
            }
            is Result.Failure -> {
                val error = result.throwable
                Logger.logErrorWithCause(
                    "AdsListViewModel",
                    "Error when migrating fields for AdDetail table",
                    error
                )
                errorChannel.tryEmit(error)
            }
        }
    }

}
