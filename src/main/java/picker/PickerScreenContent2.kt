/*
 * Re-invocable content that recomposes NumericPickerScreenContent with the arguments captured at
 * construction. The selected index, selected item, query and enabled flag are passed as the same
 * MutableState objects, so writes made by the screen content land in state that the creator also
 * holds. The incoming changed value is ignored; the stored flags, with the lowest bit set, go
 * through updateChangedFlags.
 */
package picker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import picker.PickerItem

internal class PickerScreenContent2(
    private val listState: LazyListState,
    private val items: List<PickerItem>,
    private val selectedIndex: MutableState<Int>,
    private val selectedItem: MutableState<PickerItem>,
    private val query: MutableState<String?>,
    private val enabled: MutableState<Boolean>,
    private val onConfirm: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        NumericPickerScreenContent(
            listState,
            items,
            selectedIndex,
            selectedItem,
            query,
            enabled,
            onConfirm,
            modifier,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
