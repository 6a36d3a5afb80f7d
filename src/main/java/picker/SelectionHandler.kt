package picker

import androidx.compose.runtime.MutableIntState
import picker.PickerItem as PickerElement
import androidx.compose.runtime.MutableState

/**
 * Handles selection logic based on the given index.
 *
 * Updates the selected index, element and key, then stores the previous index in [indexState].
 */
class SelectionHandler(
    private val enabledState: MutableState<Boolean>,
    private val selectedIndexState: MutableState<Int>,
    private val items: List<PickerElement>,
    private val selectedItemState: MutableState<PickerElement?>,
    private val selectedKeyState: MutableState<String>,
    private val indexState: MutableIntState
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Update selections
        if (!enabledState.value) {
            // Nothing is reassigned when the index is already selected or lies beyond the list, so
            // item and key stay in step.
            if (selectedIndexState.value != index && index < items.size) {
                val newSelectedItem = items[index]

                selectedIndexState.value = index
                selectedItemState.value = newSelectedItem
                selectedKeyState.value = newSelectedItem.key
            }
        }

        // This runs whatever enabledState or the bounds check decided; index 0 stores -1.
        indexState.intValue = index - 1
    }
}
