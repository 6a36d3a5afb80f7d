/*
 * Lists every state the registration screen can be in, split into transient conditions (loading,
 * validation errors, alerts) and one state per wizard step. Only the page states carry indexPage,
 * so loading and error states do not say which step is current.
 */
package registration

import androidx.annotation.StringRes
import validation.RegistrationError
import validation.RegistrationStep

sealed interface RegistrationUiState {
    /**
     * Seen only as the initial value of the view model's state before the combined sources produce
     * their first state.
     */
    data class Initialized(val steps: List<RegistrationStep>) : RegistrationUiState
    data object InvalidEmail : RegistrationUiState
    data class InvalidUserInfo(val error: RegistrationError.InvalidUserInfo) : RegistrationUiState
    data object InvalidPhone: RegistrationUiState
    data class InvalidPassword(val error: RegistrationError.InvalidPassword) : RegistrationUiState
    data object Loading : RegistrationUiState
    data class OnEmailPage(val indexPage: Int, val email: String): RegistrationUiState
    data class OnUserPage(val indexPage: Int, val name: String, val surname: String) :
        RegistrationUiState

    data class OnPhonePage(val indexPage: Int, val phone: String?) :
        RegistrationUiState

    /**
     * A null titleRes means no title is shown; password is null until the user types one.
     */
    data class OnPasswordPage(
        val indexPage: Int,
        @StringRes val titleRes: Int?,
        val password: String?,
        val isPasswordVisible: Boolean,
        val isCommercialConsentChecked: Boolean,
        val isPrivacyChecked: Boolean,
    ) : RegistrationUiState

    /**
     * Used for errors raised by the registration request rather than by local field checks.
     */
    data class ErrorWithAlert(val error: RegistrationError) : RegistrationUiState
}
