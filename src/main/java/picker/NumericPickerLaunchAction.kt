package picker

import picker.PickerItem

internal class NumericPickerLaunchAction(
    private val scope: j20.f0_2,
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val selectedState: q0.q1_2<PickerItem>,
    private val queryState: q0.q1_2<String>,
    private val enabledState: q0.q1_2<Boolean>,
    private val itemsState: q0.q1_2<List<String>>,
    private val onItemsSelected: (PickerItem, PickerItem) -> Unit,
    private val pendingState: q0.q1_2<PickerItem>,
) : () -> Unit {
    /**
     * Each call builds a fresh coroutine object and starts another scroll; this code does not
     * cancel any earlier one.
     */
    override fun invoke() {
        val coroutine =
            NumericPickerSelectionCoroutine(
                listState = listState,
                selectedItemState = selectedState,
                queryState = queryState,
                enabledState = enabledState,
                itemsState = itemsState,
                onItemsSelected = onItemsSelected,
                pendingItemState = pendingState,
            )

        // scrollToSelection suspends and invoke does not, so it must be started in scope rather
        // than called directly.
        j20.e_2.b(
            scope,
            null,
            null,
            { coroutine.scrollToSelection() },
            3,
        )
    }
}
