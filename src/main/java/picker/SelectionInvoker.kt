/*
 * Zero-argument callback that reports the selected item, then the confirmed item, to
 * onItemsSelected, reading both states at call time.
 */
package picker

import androidx.compose.runtime.MutableState
import picker.PickerItem as PickerElement

class SelectionInvoker(
    private val onItemsSelected: (PickerElement, PickerElement) -> Unit,
    private val selectedItem: MutableState<PickerElement>,
    private val confirmedItem: MutableState<PickerElement>
) : () -> Unit {

    override fun invoke() {
        onItemsSelected(selectedItem.value, confirmedItem.value)
    }
}
