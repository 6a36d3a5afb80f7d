/*
 * Combines profile content, both dialog states and the loading and error flags into one screen
 * state.
 */
package profile2

data class ProfileUiState(
    val userProfile: ProfileState,
    val switchCountryDialog: SwitchCountryDialogState,
    val localizationDialog: LocalizationDialogState,
    val isLoading: Boolean,
    val errorOccurred: Boolean,
)
