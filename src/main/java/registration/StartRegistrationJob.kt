/*
 * Completes a registration started by registerUser: the request runs on the repository's IO
 * dispatcher, then the result decides what happens next. Success records a completed sign-up with
 * its auth method and navigates back with a result. Failure logs the cause, records a failed
 * sign-up and turns the exception into a RegistrationError, which CombinedStateFlow shows as an
 * alert. Both branches reset isLoading before showing their outcome.
 */
package registration

import app.auth.event.AuthMethod
import app.auth.event.SignUpCompletedEvent
import app.auth.event.SignUpFailedEvent
import app.navigation.NavEvent
import app.registration.RegistrationInvokeCoroutine
import app.registration2.RegistrationFormModel
import it.mivenia.android.domain.Result
import it.mivenia.android.profile.data.EmailAlreadyExistError
import it.mivenia.android.profile.data.EmailPendingError
import it.mivenia.android.profile.data.InvalidRegistrationError
import it.mivenia.android.profile.data.UserDisabledError
import kotlinx.coroutines.withContext
import logging.Log2
import validation.RegistrationError

internal suspend fun RegistrationViewModel.startRegistrationJob(formModel2: RegistrationFormModel) {
    // Runs the registration request on the repository's IO dispatcher
    val result = withContext(repository.ioDispatcher) {
        RegistrationInvokeCoroutine(
            repository,
            formModel2
        )()
    }
    if (result is Result.Success) {
        // A social sign-up reports that user's provider; a plain sign-up reports the email method.
        val authMethod = formModel2.socialUser?.resolveProvider()
            ?: AuthMethod.EmailMethod
        analytics.track(SignUpCompletedEvent(authMethod, entryPoint))
        isLoading.value = false
        // Loading is cleared first so the state is no longer Loading when the screen closes.
        navigateTo(NavEvent.BackWithResult)
    }
    if (result is Result.Failure) {
        val throwable = result.exception
        analytics.track(SignUpFailedEvent(entryPoint, 1))
        Log2.logErrorWithCause(
            RegistrationViewModel.TAG,
            "Error during the registration",
            throwable
        )
        isLoading.value = false
        // Known server exceptions map to specific errors, UserDisabled also carries the support
        // address from settings, and any other exception becomes Generic with its message.
        registrationError.value = when (throwable) {
            is InvalidRegistrationError -> RegistrationError.Failed(message = throwable.message)
            is EmailPendingError -> RegistrationError.EmailPending
            is EmailAlreadyExistError -> RegistrationError.EmailAlreadyExist
            is UserDisabledError -> RegistrationError.UserDisabled(
                contactEmail = resources.supportEmail
            )

            else -> RegistrationError.Generic(throwable.message)
        }
    }
}
