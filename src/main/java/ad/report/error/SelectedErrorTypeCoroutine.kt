/*
 * Pairs a nullable ErrorType with its pending flag in an ErrorTypeUiState.
 */
package ad.report.error

import domain.model.ErrorType

internal fun ErrorType?.toErrorTypeUiState(isPending: Boolean): ErrorTypeUiState {
    return ErrorTypeUiState(
        this,
        isPending
    )
}
