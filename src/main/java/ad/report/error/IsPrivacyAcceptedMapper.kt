/*
 * Wraps a Boolean value and an error flag into a CheckBoxUiState.
 */
package ad.report.error

internal fun Boolean.toCheckBoxUiState(
    hasError: Boolean
): CheckBoxUiState {
    return CheckBoxUiState(
        value = this,
        isError = hasError
    )
}
