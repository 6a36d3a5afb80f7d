package picker

import androidx.compose.runtime.Composable
import q0.i_2
import androidx.compose.runtime.State
import q0.u
import q0.y

/**
 * Content of [PickerDialogFragment]: shows [ItemSelectionScreen] for the current ui state.
 */
class PickerContent(
    private val fragment: PickerDialogFragment,
    private val uiState: State<PickerUiState>
) {
    @Composable
    operator fun invoke(composer: i_2, changed: Int) {
        // Draws unless the changed bits equal 2 and composer.u() is true, in which case
        // composer.y() runs instead.
        if ((changed and 0x0000000b) != 2 || !composer.u()) {
            ItemSelectionScreen(
                uiState = uiState.value,
                isDoublePicker = uiState.value.isDoublePicker,
                onItemsSelected = fragment.viewModel::onSelectionChanged,
                onConfirmClick = PickerConfirmReference(fragment.viewModel),
                onBackPressed = BackPressHandler(fragment)
            )
        } else {
            composer.y()
        }
    }
}
