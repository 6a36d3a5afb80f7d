/*
 * Sends the registration request through the use case's repository as a suspending call. Only on
 * success it asks the notifier to register a token with null, and it returns the result unchanged
 * either way.
 */
package app.registration

import profile.login.data.AuthUser
import app.registration2.RegistrationFormModel
import app.util.awaitResult
import it.mivenia.android.domain.Result

class RegistrationInvokeCoroutine(private val useCase: UserRegistrationUseCase, private val request: RegistrationFormModel) {
    suspend operator fun invoke(): Result<AuthUser> {
        val result = useCase.repository
            .getByQuery(request)
            .awaitResult()
        if(result is Result.Success) {
            val user = result.value
            useCase.notifier.let { notifier -> notifier.registerToken(null) }
        }
        return result
    }
}
