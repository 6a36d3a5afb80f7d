/*
 * Index callback that makes the item at that index the selected one. It then reports the confirmed
 * item and the new selection, in that order.
 */
package picker

import androidx.compose.runtime.MutableState
import picker.PickerItem as PickerElement

class SelectedIndexHandler(
    private val items: List<PickerElement>,
    private val onItemsSelected: (PickerElement, PickerElement) -> Unit,
    private val selectedItem: MutableState<PickerElement>,
    private val confirmedItem: MutableState<PickerElement>
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        // An index outside items throws IndexOutOfBoundsException before either state or callback
        // is touched.
        selectedItem.value = items[index]
        onItemsSelected(confirmedItem.value, selectedItem.value)
    }
}
