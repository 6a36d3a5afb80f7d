/*
 * Immutable state for a picker showing one or two lists; defaults describe an empty idle picker.
 */
package picker

data class PickerUiState(
    val isLoading: Boolean = false,
    val title: String = "",
    val isDoublePicker: Boolean = false,
    val confirmButtonText: String? = null,
    val firstPickerState: PickerListUiState = PickerListUiState(),
    val secondPickerState: PickerListUiState = PickerListUiState()
)
