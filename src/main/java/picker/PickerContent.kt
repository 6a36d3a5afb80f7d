package picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

/**
 * Content of [PickerDialogFragment]: shows [ItemSelectionScreen] for the current ui state.
 */
class PickerContent(
    private val fragment: PickerDialogFragment,
    private val uiState: State<PickerUiState>
) {
    @Composable
    operator fun invoke(composer: Composer, changed: Int) {
        // Draws unless the changed bits equal 2 and composer.skipping is true, in which case
        // composer.skipToGroupEnd() runs instead.
        if ((changed and 0x0000000b) != 2 || !composer.skipping) {
            ItemSelectionScreen(
                uiState = uiState.value,
                isDoublePicker = uiState.value.isDoublePicker,
                onItemsSelected = fragment.viewModel::onSelectionChanged,
                onConfirmClick = PickerConfirmReference(fragment.viewModel),
                onBackPressed = BackPressHandler(fragment)
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
