/*
 * Runs one email login with the form data, then records analytics and either navigates or
 * publishes an error state on the shared view model. On success the response picks one of two
 * login-complete destinations; on failure the domain error type is mapped to an EmailLoginError,
 * which UiStateObserver turns into a dialog. Both branches replace the whole UI state rather than
 * copying it.
 */
package emaillogin

import app.auth.event.AuthMethod
import app.auth.event.SignInCompletedEvent
import app.auth.event.SignInFailedEvent
import app.navigation.LoginAgentCompleted
import app.navigation.LoginCompleted
import auth.LoginFormModel
import it.mivenia.android.domain.Result
import it.mivenia.android.profile.data.EmailPendingError
import it.mivenia.android.profile.data.InvalidLoginError
import it.mivenia.android.profile.data.UserDisabledError
import profile.login2.emailUserLoginCoroutine

class LoginClickHandler(
    private val viewModel: EmailLoginViewModel,
    private val loginRequest: LoginFormModel,
) {
    suspend operator fun invoke() {
        when (
            val result = emailUserLoginCoroutine(viewModel.loginUseCase, loginRequest)
        ) {
            is Result.Success -> {
                val authLoginResponse = result.data

                viewModel.analytics.track(
                    SignInCompletedEvent(
                        AuthMethod.EmailMethod,
                        viewModel.entryPoint
                    )
                )

                // Agent
                if (authLoginResponse.hasB2b) {
                    // hasB2b is checked first, so a response with both hasB2b and b2c goes to the
                    // agent destination; a response with neither navigates nowhere but still
                    // resets the state below.
                    viewModel.navigateTo(
                        LoginAgentCompleted
                    )
                } else if (authLoginResponse.b2c != null) {
                    viewModel.navigateTo(
                        LoginCompleted
                    )
                }

                viewModel.mutableUiState.value = EmailLoginUiState()
            }

            is Result.Failure -> {
                val error = result.error

                viewModel.analytics.track(
                    SignInFailedEvent(
                        entryPoint = viewModel.entryPoint,
                        ctaPosition = 1
                    )
                )

                // A fresh state, not a copy, so loading and input errors are dropped and the
                // button flag returns to true; only the mapped error remains, and the
                // disabled-user case reads the support address at the moment of failure.
                viewModel.mutableUiState.value = EmailLoginUiState(
                    outputError =  when(error) {
                        is InvalidLoginError -> EmailLoginError.InvalidLoginError(error.message)
                        is EmailPendingError -> EmailLoginError.EmailPendingError
                        is UserDisabledError -> EmailLoginError.UserDisabledError(
                            contactEmail = viewModel.contactRepository.supportEmail
                        )
                        else -> EmailLoginError.GenericError
                    }
                )
            }
        }
    }
}
