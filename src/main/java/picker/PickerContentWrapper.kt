package picker

import androidx.compose.foundation.lazy.LazyListState

internal class PickerContentWrapper(
    private val state: LazyListState,
    private val onSelected: (Int) -> Unit,
    private val onChanged: (Int) -> Unit,
    private val changedFlags: Int,
) : (q0.i_2, Int) -> Unit {
    override fun invoke(
        composer: q0.i_2,
        unused: Int,
    ) {
        // The composer's Int argument is ignored; changedFlags with its lowest bit set is passed
        // instead.
        CentralItemListener(
            state,
            onSelected,
            onChanged,
            composer,
            cm.e_2.i0(changedFlags or 1),
        )
    }
}
