package it.mivenia.android.messaging.report.presentation

/**
 * Defines the ui state representation of the report type selection.
 */
sealed interface TypeUiState {

    /**
     * Shown while loading, even when a type is already selected.
     */
    object TypeUiStateLoading : TypeUiState

    data class Select(
        val selectedType: ReportUserViewModel.ReportingUserType,
    ) : TypeUiState

    object TypeUiStateEmpty : TypeUiState
}
