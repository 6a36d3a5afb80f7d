package app.onboarding.ui

/**
 * Whether the onboarding activity shows its blocking progress dialog.
 */
sealed interface ProgressDialogUiState {
    object Shown : ProgressDialogUiState
    object Hidden : ProgressDialogUiState
}
