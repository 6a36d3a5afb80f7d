package picker

import g0.g0_2
import model.PickerElement
import q0.i_2
import q0.p1_2
import q0.q1_2

class PickerScreen(
    private val listState: g0_2,
    private val enabledState: q1_2<Boolean>,
    private val items: List<PickerElement>,
    private val onDismiss: () -> Unit,
    private val selectedIndexState: q1_2<Int>,
    private val selectedItemState: q1_2<PickerElement?>,
    private val selectedKeyState: q1_2<String>,
    private val indexState: p1_2
) : Function2<i_2, Int, Unit> {
    override fun invoke(composer: i_2, changed: Int) {
        // Same skip condition as in PickerContent: when it holds, no handler is built.
        if ((changed and 0x0000000b) == 2 && composer.u()) {
            composer.y()
        } else {
            // Both handlers are rebuilt on every drawn pass and read enabledState when invoked,
            // not when built.
            val itemClickHandler = ItemClickHandler(
                enabledState = enabledState,
                items = items,
                onItemClick = onDismiss,
            )

            // Shares items and enabledState with itemClickHandler, so both apply the same bounds
            // and enabled checks.
            val selectionHandler = SelectionHandler(
                enabledState = enabledState,
                selectedIndexState = selectedIndexState,
                items = items,
                selectedItemState = selectedItemState,
                selectedKeyState = selectedKeyState,
                indexState = indexState
            )

            ObserveFirstVisibleItem(
                listState = listState,
                onItemClick = itemClickHandler,
                onIndexSelected = selectionHandler
            )
        }
    }
}
