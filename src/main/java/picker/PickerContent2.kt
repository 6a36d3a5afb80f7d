/*
 * Composable content that reads the current PickerUiState and renders NumericPickerScreen with it.
 * Back presses go to the owner's activity, and selection and confirm events go to the owner's view
 * model.
 */
package picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

class PickerContent2(
    private val owner: NumericPickerFragment,
    private val title: String,
    private val pickerState: State<PickerUiState>
) {

    @Composable
    operator fun invoke(composer: Composer, changed: Int) {
        // Reading pickerState.value during composition subscribes this content, so it recomposes
        // whenever the state changes.
        val state = pickerState.value
        val viewModel = owner.viewModel
        NumericPickerScreen(
            state.title,
            { owner.activity?.onBackPressedDispatcher?.onBackPressed() },
            state.firstPickerState.items,
            state.secondPickerState.items,
            state.firstPickerState.initialItem,
            state.secondPickerState.initialItem,
            { item0, item1 -> viewModel.onSelectionChanged(item0, item1) },
            { item0, item1 -> viewModel.onConfirmClick(item0, item1) },
            title,
            state.isLoading,
            state.isDoublePicker,
            13L
        )
    }
}
