/*
 * Answers feedback-consent questions through the stored-consent get and set use cases, always with
 * the key "send_feedback_consent". The use cases are called only when the session reports no
 * logged-in user. A logged-in session gets a fixed answer without touching either use case.
 */
package privacy

import app.privacy2.GetPrivacyConsentUseCase
import app.privacy2.SetPrivacyConsentUseCase
import app.session.api.UserSession
import it.mivenia.android.domain.Result
import reporting.PrivacyConsent

/**
 * The PrivacyRepository is used to retrieve and request user's consent to send feedback
 */
class PrivacyRepositoryImpl(
    private val consentChecker: UserSession.UserManagerImpl,
    private val feedbackApi: GetPrivacyConsentUseCase,
    private val consentApi: SetPrivacyConsentUseCase,
) : PrivacyRepository {

    override suspend fun getPrivacyConsentStatus(): Result<PrivacyConsent> {
        // A logged-in session returns PrivacyConsent(false, false) at once, and feedbackApi is
        // never called.
        if (consentChecker.isLoggedIn()) {
            return Result.Success(PrivacyConsent(false, false))
        }

        val result = feedbackApi.run("send_feedback_consent")
        // Any non-Success result, failures included, is turned into Success with a false second
        // value, so this method never returns a failure. For example, a lookup error yields
        // Success(PrivacyConsent(true, false)).
        return when (result) {
            is Result.Success -> Result.Success(PrivacyConsent(true, result.value))

            // This means the user has no consent
            else -> Result.Success(PrivacyConsent(true, false))
        }
    }

    override suspend fun requestConsent(): Result<Boolean> {
        // Stores true only when no user is logged in and returns the use case's own Result.
        // Otherwise it returns Success(false) and writes nothing.
        return if (!consentChecker.isLoggedIn()) {
            consentApi.run("send_feedback_consent", true)
        } else {
            Result.Success(false)
        }
    }
}
