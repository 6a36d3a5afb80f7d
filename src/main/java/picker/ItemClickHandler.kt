package picker

import picker.PickerItem as PickerElement
import androidx.compose.runtime.MutableState

/**
 * Calls [onItemClick] when [enabledState] is false and the index lies within [items].
 */
class ItemClickHandler(
    private val enabledState: MutableState<Boolean>,
    private val items: List<PickerElement>,
    private val onItemClick: () -> Unit
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Clicks are ignored while enabledState is true, and so are indexes at or beyond
        // items.size.
        if (!enabledState.value) {
            if (index < items.size) {
                onItemClick()
            }
        }
    }
}
