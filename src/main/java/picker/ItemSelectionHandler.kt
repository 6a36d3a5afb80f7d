/*
 * Turns a list index into a selection: it stores items[index] in selectedState, then reports it
 * together with the current preview item.
 */
package picker

import picker.PickerItem
import androidx.compose.runtime.MutableState

internal class ItemSelectionHandler(
    private val items: List<PickerItem>,
    private val onItemsSelected: (PickerItem, PickerItem) -> Unit,
    private val selectedState: MutableState<PickerItem>,
    private val previewState: MutableState<PickerItem>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // An index outside items throws.
        selectedState.value = items[index]
        onItemsSelected(selectedState.value, previewState.value)
    }
}
