/*
 * Keeps the ads of one list in a state flow and turns user actions on them into list edits,
 * repository updates, tracking and one-shot events. Several actions first record the touched item
 * in pendingUndo, a single slot that undo, setSnapshotListener and isSelectionMode later read, so
 * each new action replaces the previous record. Status changes are sent through
 * repository.localize, and only a successful result reaches trackAdStatus.
 */
package ad.list

import app.core2.toSearchState
import ad.data.AdResponse
import ad.listing.AdClickTracker
import ad.listing.AdClickTracker2 as AdClickTrackerImpl
import ad.listing.AdLoggerParams
import app.ads.domain.AdsLocalizer
import app.ads.result.AdResult
import app.ads.result.AdResultDetails
import app.ads.result.ImmutableAdResponse
import app.analytics2.EntryPoint
import app.analytics2.TrackingListener
import app.navigation.AdDetail3
import app.navigation.InsertNote
import app.navigation.LoginAction
import app.navigation.NavEvent
import app.ui.model.AdUiModel
import it.mivenia.android.domain.Result
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.Log2
import analytics.braze.SearchUtils.updateListState

class AdListDelegateImpl(
    private val listId: Int,
    tracker: AdClickTrackerImpl,
    private val favorites: TrackingListener,
    private val connectivity: ActionButtonsState,
    private val repository: AdsLocalizer
) : AdsListActions {

    /**
     * Kept under the AdClickTracker type, so only that type's members are used here.
     */
    private val tracker: AdClickTracker = tracker

    /**
     * Only an AdResultWithCode, which only changeAdStatusUndoable stores, can be undone; other
     * kinds are handed out or discarded.
     */
    private var pendingUndo: AdResult? = null

    /**
     * Each flow has no replay and one buffered slot that drops its oldest value, so tryEmit never
     * suspends, and values sent with no collector are lost. undoEvents backs navEvents,
     * refreshEvents backs messageEvents, savedPositions backs itemPositionFlow, scrollSource backs
     * checkedStateFlow and statusEvents backs snackbarEvents.
     */
    private val undoEvents = MutableSharedFlow<NavEvent>(0, 1, BufferOverflow.DROP_OLDEST)
    private val refreshEvents = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    private val savedPositions = MutableSharedFlow<Int>(0, 1, BufferOverflow.DROP_OLDEST)
    private val scrollSource = MutableSharedFlow<Int>(0, 1, BufferOverflow.DROP_OLDEST)
    private val statusEvents = MutableSharedFlow<Int>(0, 1, BufferOverflow.DROP_OLDEST)

    override val navEvents: SharedFlow<NavEvent> = undoEvents.asSharedFlow()
    override val messageEvents: SharedFlow<Unit> = refreshEvents.asSharedFlow()
    override val itemPositionFlow: SharedFlow<Int> = savedPositions.asSharedFlow()
    override val checkedStateFlow: SharedFlow<Int> = scrollSource.asSharedFlow()
    override val snackbarEvents: SharedFlow<Int> = statusEvents.asSharedFlow()

    val ads = MutableStateFlow(emptyList<ImmutableAdResponse>())

    /**
     * Id 3 and any other unlisted id give null, which trackAdStatus passes on unchanged.
     */
    override val listSource: EntryPoint? = when (listId) {
        0 -> EntryPoint.RecentAds
        1 -> EntryPoint.SavedAds
        2 -> EntryPoint.HiddenAds
        4 -> EntryPoint.AgencyAds
        else -> null
    }

    /**
     * Three paths, tested in order: without sorting enabled, the item is stored with SAVE details
     * and a login is requested. With action buttons enabled, the undoable change to status 4 runs.
     * Otherwise the status is saved directly, with no undo record.
     */
    override suspend fun setAdSaved(position: Int, notifyPosition: Boolean) {
        val item = ads.value[position]

        if (!connectivity.isSortingEnabled()) {
            pendingUndo = AdResult.AdResultWithDetails(position, item, AdResultDetails.SAVE)
            undoEvents.tryEmit(LoginAction)
        } else if (connectivity.isActionButtonsEnabled()) {
            changeAdStatusUndoable(position, 4)
        } else {
            if (notifyPosition) {
                savedPositions.tryEmit(position)
            }

            // Only list 0 drops the item locally; other lists keep showing it.
            if (listId == 0) {
                updateListState(ads) {
                    it.removeAt(position)
                }
            }

            val search = item.copy(adStatus = 4).toSearchState()
            when (val result = repository.localize(search)) {
                is Result.Success -> {
                    // The tracked previous status comes from the item as it was before the copy.
                    trackAdStatus(position, result.data, item.adStatus)
                    Log2.debug("AdListDelegate", "Ad updated successfully")
                }

                is Result.Failure -> Log2.logErrorWithCause(
                    "AdListDelegate",
                    "Error when changing status of Ad",
                    result.error
                )
            }
        }
    }

    /**
     * Does nothing unless sorting is enabled.
     */
    override fun onItemClick(i: Int, id: String, note: String) {
        if (connectivity.isSortingEnabled()) {
            pendingUndo = AdResult(i, ads.value[i])
            undoEvents.tryEmit(InsertNote(id, note))
        }
    }

    override fun clearSelection() {
        updateItemsWith {
            clear()
        }
    }

    /**
     * Passes any pending result to block at most once, then clears the slot.
     */
    override fun setSnapshotListener(block: (AdResult) -> Unit) {
        pendingUndo?.run(block)
        pendingUndo = null
    }

    override fun openAd(
        adUiModel: AdUiModel,
        i: Int
    ) {
        tracker.setPosition(i)
        val value = ads.value[i]
        // Unavailable ads only raise messageEvents and record nothing; otherwise adUiModel.ad must
        // be non-null, or the !! throws.
        if (value.ad.isRemote_disabled) {
            refreshEvents.tryEmit(Unit)
        } else {
            pendingUndo = AdResult(i, value)
            undoEvents.tryEmit(
                AdDetail3(
                    adUiModel.ad!!,
                    adUiModel.status,
                    adUiModel.currentImagePosition,
                    i
                )
            )
        }
    }

    override fun removeItem(i: Int) {
        updateItemsWith {
            removeAt(i)
        }
    }

    override fun updateItemsWith(block: MutableList<ImmutableAdResponse>.() -> Unit) {
        updateListState(ads, block)
    }

    /**
     * Any other pending kind, or none, is dropped without touching the list.
     */
    override suspend fun undo() {
        val result = pendingUndo
        if (result !is AdResult.AdResultWithCode) {
            pendingUndo = null
            return
        }
        val position = result.type
        val ad = result.adResponse
        Log2.debug("AdListDelegate", "Restoring %s at position %d", ad.ad.id, position)
        // Reinserts at the recorded index; if the list has since shrunk below that index, add
        // throws IndexOutOfBoundsException.
        updateListState(ads) {
            it.add(position, ad)
        }
        val search = ad.toSearchState()
        when (val output = repository.localize(search)) {
            is Result.Success -> {
                trackAdStatus(position, output.data, result.errorCode)
                Log2.debug("AdListDelegate", "Ad updated successfully")
            }

            is Result.Failure -> Log2.logErrorWithCause(
                "AdListDelegate",
                "Error when changing status of Ad",
                output.error
            )
        }
        // Cleared whether localize succeeded or failed.
        pendingUndo = null
    }

    /**
     * True from the moment an action records an item until undo or setSnapshotListener clears it.
     */
    override val isSelectionMode: Boolean get() = pendingUndo != null

    /**
     * With sorting enabled, connectivity is refreshed and the item moves to status 8 with undo;
     * otherwise it is stored with BLACKLIST details and a login is requested.
     */
    override suspend fun setItemSaved(i: Int) {
        val item = ads.value[i]
        if (connectivity.isSortingEnabled()) {
            connectivity.refresh()
            changeAdStatusUndoable(i, 8)
        } else {
            pendingUndo = AdResult.AdResultWithDetails(i, item, AdResultDetails.BLACKLIST)
            undoEvents.tryEmit(LoginAction)
        }
    }

    /**
     * Example: an item at index 3 with status 0 moved to status 8 is recorded as (3, copy with
     * status 8, 0) and removed from the list, so undo can put that copy back at 3. The record is
     * stored before localize runs, so it stays in place even when the call fails.
     */
    suspend fun changeAdStatusUndoable(i: Int, status: Int) {
        val item = ads.value[i]
        val previousStatus = item.adStatus
        val updated = item.copy(adStatus = status)
        pendingUndo = AdResult.AdResultWithCode(i, updated, previousStatus)
        updateListState(ads) {
            it.removeAt(i)
        }

        val search = updated.toSearchState()
        val result = repository.localize(search)

        if (result is Result.Success) {
            // The position is passed as null because the item has already left the list.
            trackAdStatus(null, result.data as AdResponse, item.adStatus)
            statusEvents.tryEmit(status)
            Log2.debug("AdListDelegate", "Ad removed successfully")
        }

        if (result is Result.Failure) {
            Log2.logErrorWithCause("AdListDelegate", "Error when changing status of Ad", result.error)
        }
    }

    /**
     * Example: a response status of 12 gives 12 and 4 = 4, so favorites is told; a status of 8
     * gives 0, and a null status counts as 0.
     */
    fun trackAdStatus(
        position: Int?,
        response: AdResponse,
        previous: Int
    ) {
        val loggerParam = AdLoggerParams(
            previous,
            response.adStatus,
            position,
            response.ad,
            listSource
        )
        tracker.bindListener(
            connectivity.filterState,
            loggerParam
        )
        // Status 4 is the saved state
        if ((response.adStatus ?: 0) and 4 != 0) {
            favorites.onAdShared(response.ad)
        }
    }
}
