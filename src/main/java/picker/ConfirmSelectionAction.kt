/*
 * Zero-argument callback that hands the current values of its two states to onItemsSelected, the
 * selected item first and the confirmed item second.
 */
package picker

import androidx.compose.runtime.MutableState
import picker.PickerItem as PickerElement

class ConfirmSelectionAction(
    private val onItemsSelected: (PickerElement, PickerElement) -> Unit,
    private val selectedItem: MutableState<PickerElement>,
    private val confirmedItem: MutableState<PickerElement>
) : () -> Unit {

    override fun invoke() {
        // Both values are read at call time, so it sees any change made after construction.
        onItemsSelected(selectedItem.value, confirmedItem.value)
    }
}
