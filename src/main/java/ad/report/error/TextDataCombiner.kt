/*
 * Pairs a field's text with its validity flag as TextFieldUiState.
 */
package ad.report.error

internal class TextDataCombiner {
    fun combine(text: String, isValid: Boolean): TextFieldUiState {
        return TextFieldUiState(text, isValid)
    }
}
