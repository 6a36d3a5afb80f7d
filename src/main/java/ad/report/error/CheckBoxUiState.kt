/*
 * Holds a checkbox value together with a flag for showing its error state.
 */
package ad.report.error

data class CheckBoxUiState(
    val value: Boolean = false,
    val isError: Boolean = false
)
