/*
 * Coroutine counterpart of EmailLoginUseCase that awaits the same login request. On success it
 * applies the same language, currency or push side effects, then returns the Result as received.
 */
package profile.login2

import app.core2.CountryHelper
import app.util.awaitResult
import profile.login.data.AuthLoginResponse
import auth.LoginFormModel
import it.mivenia.android.domain.Result
import java.util.Locale

internal suspend fun emailUserLoginCoroutine(
    dependencies: EmailLoginDependencies,
    credentials: LoginFormModel
): Result<AuthLoginResponse> {
    val result = awaitResult(dependencies.profileRepository.getByParamsSync(credentials, false))

    // A failed Result skips every side effect and is returned untouched; the cast expects a
    // Success here to carry an AuthLoginResponse.
    if (result is Result.Success<*>) {
        if ((result.data as AuthLoginResponse).hasB2b) {
            val language = when (CountryHelper.getCountry()) {
                "IT" -> Locale.ITALY.language
                "ES" -> Locale("es").language
                else -> Locale.ITALY.language
            }
            if (!dependencies.languageHelper.getLanguage().equals(language, ignoreCase = true)) {
                dependencies.languageHelper.setLanguage(language)
                dependencies.userManager.setCurrency(language)
            }
        } else {
            dependencies.pushManager.registerToken(null)
        }
    }

    return result
}
