/*
 * Declares the ad list's contract: shared event flows that the fragment's collectors read, plus
 * plain and suspend operations for saving, selecting, removing, undoing and opening items.
 */
package ad.list

import app.ads.result.AdResult
import app.ads.result.ImmutableAdResponse
import app.analytics2.EntryPoint
import app.navigation.NavEvent
import app.ui.model.AdUiModel
import kotlinx.coroutines.flow.SharedFlow

interface AdsListActions {
    val listSource: EntryPoint?
    val navEvents: SharedFlow<NavEvent>
    /**
     * Each emitted position makes the fragment flip the save animation of that visible row.
     */
    val itemPositionFlow: SharedFlow<Int>

    fun setSnapshotListener(listener: (AdResult) -> Unit)
    fun onItemClick(index: Int, id: String, transitionView: String)
    val checkedStateFlow: SharedFlow<Int>
    val messageEvents: SharedFlow<Unit>

    suspend fun undo()
    fun updateItemsWith(block: MutableList<ImmutableAdResponse>.() -> Unit)
    val isSelectionMode: Boolean
    suspend fun setItemSaved(position: Int)
    fun removeItem(index: Int)
    fun openAd(adId: AdUiModel, position: Int)
    /**
     * Only codes 4 and 8 produce a snackbar; the fragment's collector ignores other values.
     */
    val snackbarEvents: SharedFlow<Int>
    fun clearSelection()
    suspend fun setAdSaved(position: Int, saved: Boolean)
}
