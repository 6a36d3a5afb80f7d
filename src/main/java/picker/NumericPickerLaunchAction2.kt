/*
 * Click action that launches a coroutine in the given scope and calls ScrollToNearestValue on the
 * list state with the current items. That call also receives the selection, query and expansion
 * states, plus a confirm callback built from onItemsSelected.
 */
package picker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import picker.PickerItem as PickerElement

class NumericPickerLaunchAction2(
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val selectedItem: MutableState<PickerElement>,
    private val query: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val items: MutableState<List<String>>,
    private val onItemsSelected: (PickerElement, PickerElement) -> Unit,
    private val confirmedItem: MutableState<PickerElement>
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            listState.ScrollToNearestValue(
                items.value,
                selectedItem,
                query,
                expanded,
                ConfirmSelectionAction(onItemsSelected, confirmedItem, selectedItem)
            )
        }
    }
}
