/*
 * Adapts CentralItemListener to a composer callback: it ignores the incoming Int and passes its
 * own state, callbacks and changedFlags, with bit 1 set, through cm.e_2.i0.
 */
package picker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer

internal class PickerContentWrapper(
    private val state: LazyListState,
    private val onSelected: (Int) -> Unit,
    private val onChanged: (Int) -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        unused: Int,
    ) {
        CentralItemListener(
            state,
            onSelected,
            onChanged,
            composer,
            cm.e_2.i0(changedFlags or 1),
        )
    }
}
