/*
 * Fills a lazy list with one PickerItems entry per string, and all entries share the selected
 * index, the width state and the selection callback. Nothing is added while itemWidth is zero or
 * less, so the list stays empty until a positive width has been written to that state. Keys are
 * null, so entries are identified by their position.
 */
package picker

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class PickerListBuilder(
    private val selectedIndex: Int,
    private val itemWidth: MutableState<Dp>,
    private val items: List<String>,
    private val onSelected: (Int) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        if (itemWidth.value > 0.dp) {
            val pickerItemsContent = PickerItems(
                selectedIndex = selectedIndex,
                width = itemWidth,
                items = items,
                onSelectedCallback = onSelected
            )
            val pickerItemsComposable =
                composableLambdaInstance(-1336824102, true, pickerItemsContent)
            scope.items(
                count = items.size,
                key = null,
                itemContent = pickerItemsComposable
            )
        }
    }
}
