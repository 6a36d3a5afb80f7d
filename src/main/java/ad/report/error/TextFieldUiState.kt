/*
 * Text and error flag for one input field, starting empty with no error.
 */
package ad.report.error

data class TextFieldUiState(
    val value: String = "",
    val isError: Boolean = false
)
