/*
 * Passes the current item strings, the selection, query and enabled states, and a completion
 * callback to listState.ScrollToNearestValue. The callback reports the selected and pending items
 * to onItemsSelected.
 */
package picker

import picker.PickerItem
import androidx.compose.runtime.MutableState

internal class NumericPickerSelectionCoroutine(
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val selectedItemState: MutableState<PickerItem>,
    private val queryState: MutableState<String>,
    private val enabledState: MutableState<Boolean>,
    private val itemsState: MutableState<List<String>>,
    private val onItemsSelected: (PickerItem, PickerItem) -> Unit,
    private val pendingItemState: MutableState<PickerItem>,
) {
    suspend fun scrollToSelection() {
        val items = itemsState.value

        // Reads both states only when it is invoked, so it reports their values at that time
        // rather than at this call.
        val onSettledAction: () -> Unit =
            {
                onItemsSelected(
                    selectedItemState.value,
                    pendingItemState.value,
                )
            }

        listState.ScrollToNearestValue(
            items,
            selectedItemState,
            queryState,
            enabledState,
            onSettledAction,
        )
    }
}
