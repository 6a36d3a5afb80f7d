package picker

import q0.i_2
import q0.m3_2

/**
 * Content of [PickerDialogFragment]: shows [ItemSelectionScreen] for the current ui state.
 */
class PickerContent(
    private val fragment: PickerDialogFragment,
    private val uiState: m3_2<PickerUiState>
) : Function2<i_2, Int, Unit> {
    override fun invoke(composer: i_2, changed: Int) {
        // Draws unless the changed bits equal 2 and composer.u() is true, in which case
        // composer.y() runs instead.
        if ((changed and 0x0000000b) != 2 || !composer.u()) {
            // Language mode is false when the fragment has no activity or intent.
            ItemSelectionScreen(
                state = uiState.value,
                isLanguagePicker = fragment.activity?.intent?.action == "change_language",
                onUnitClickOne = fragment.viewModel::onItem1Selected,
                onConfirmClick = PickerConfirmReference(fragment.viewModel),
                onBackPressed = BackPressHandler(fragment)
            )
        } else {
            composer.y()
        }
    }
}
