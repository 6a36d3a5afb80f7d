/*
 * A zero-argument action that, on each call, builds a NumericPickerSelectionCoroutine from its
 * held states and callback. It then hands j20.e_2.b the scope and a lambda that runs
 * scrollToSelection. selectedState and pendingState become selectedItemState and pendingItemState
 * on the coroutine object.
 */
package picker

import kotlinx.coroutines.CoroutineScope
import picker.PickerItem
import androidx.compose.runtime.MutableState

internal class NumericPickerLaunchAction(
    private val scope: CoroutineScope,
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val selectedState: MutableState<PickerItem>,
    private val queryState: MutableState<String>,
    private val enabledState: MutableState<Boolean>,
    private val itemsState: MutableState<List<String>>,
    private val onItemsSelected: (PickerItem, PickerItem) -> Unit,
    private val pendingState: MutableState<PickerItem>,
) : () -> Unit {
    override fun invoke() {
        // A new object is built on every call. It holds the state objects rather than their
        // values, so it reads them only when scrollToSelection runs.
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

        j20.e_2.b(
            scope,
            null,
            null,
            { coroutine.scrollToSelection() },
            3,
        )
    }
}
