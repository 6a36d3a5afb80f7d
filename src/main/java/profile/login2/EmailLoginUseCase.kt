/*
 * Runs an email login as an Rx use case, passing the repository's response on unchanged. Each
 * emitted response also triggers a side effect: business accounts get their language and currency
 * aligned, and other accounts register for push.
 */
package profile.login2

import app.core2.CountryHelper
import app.core2.LocaleInfo
import app.session.api.UserManager
import search2.SearchSyncApi
import profile.login.data.AuthLoginResponse
import auth.LoginFormModel
import it.mivenia.android.domain.BaseUseCase
import java.util.Locale
import repository.RxDataSource
import j40.j_2

class EmailLoginUseCase internal constructor(
    private val profileRepository: RxDataSource,
    private val pushManager: SearchSyncApi,
    private val languageHelper: LocaleInfo,
    private val userManager: UserManager,
    private val credentials: LoginFormModel
) : BaseUseCase<AuthLoginResponse>() {
    public override fun createObservable(): j_2<AuthLoginResponse> {
        return j_2.of(profileRepository.getByParamsSync(credentials, false).doOnNext { response ->
            if (response.hasB2b) {
                // Business accounts get a language from CountryHelper's country code: "ES" maps to
                // "es", and "IT" or any other code maps to Italian.
                val language = when (CountryHelper.getCountry()) {
                    "IT" -> Locale.ITALY.language
                    "ES" -> Locale("es").language
                    else -> Locale.ITALY.language
                }

                // The check ignores case, so "IT" and "it" count as equal; currency is set from
                // the same code only when the language actually changes.
                if (!languageHelper.getLanguage().equals(language, ignoreCase = true)) {
                    languageHelper.setLanguage(language)
                    userManager.setCurrency(language)
                }
            } else {
                // Non-business accounts register for push with a null token argument instead.
                pushManager.registerToken(null)
            }
        })
    }
}
