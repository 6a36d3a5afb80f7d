/*
 * Draws one picker row per index: the label at that index, marked selected when the index equals
 * selectedIndex, sized from the current widthState value.
 */
package picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import g0.c_2
import androidx.compose.runtime.MutableState
import q2.e_2

class PickerItems(
    private val labels: List<String>,
    private val selectedIndex: Int,
    private val onIndexClick: (Int) -> Unit,
    private val widthState: MutableState<e_2>
) : Function4<c_2, Int, Composer, Int, Unit> {
    override fun invoke(
        itemsIndexed: c_2,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The index must lie within labels, or this throws IndexOutOfBoundsException.
        val labelItem = labels[index]
        val selected = selectedIndex == index

        // Keyed on onIndexClick and index, so the same IndexClickAction is reused across
        // recompositions until either one changes.
        val action = remember(onIndexClick, index) {
            IndexClickAction(index, onIndexClick)
        }

        PickerTitle(
            title = labelItem,
            selected = selected,
            onClick = action,
            modifier = androidx.compose.foundation.layout.d_2.e(androidx.compose.ui.e_2.a_2.c, widthState.value),
        )
    }
}
