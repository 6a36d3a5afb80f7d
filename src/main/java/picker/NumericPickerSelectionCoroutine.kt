package picker

import picker.PickerItem

internal class NumericPickerSelectionCoroutine(
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val selectedItemState: q0.q1_2<PickerItem>,
    private val queryState: q0.q1_2<String>,
    private val enabledState: q0.q1_2<Boolean>,
    private val itemsState: q0.q1_2<List<String>>,
    private val onItemsSelected: (PickerItem, PickerItem) -> Unit,
    private val pendingItemState: q0.q1_2<PickerItem>,
) {
    suspend fun scrollToSelection() {
        // The item list is read once here, so later changes to itemsState do not affect this
        // scroll.
        val items = itemsState.value

        // Both states are read when the action runs, not when it is built, so it reports their
        // latest values.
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
