/*
 * Immutable state for the error-type picker, where the defaults mean nothing is selected and no
 * error is shown.
 */
package ad.report.error

import domain.model.ErrorType

data class ErrorTypeUiState(
    val selectedType: ErrorType? = null,
    val isError: Boolean = false
)
