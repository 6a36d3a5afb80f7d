package privacy

import it.mivenia.android.domain.Result
import reporting.PrivacyConsent

/**
 * The PrivacyRepository is used to retrieve and request user's consent to send feedback
 */
interface PrivacyRepository {

    /**
     * Check the status of the user's authorization to send feedback.
     *
     * @return a representation of the user's privacy consent
     */
    suspend fun getPrivacyConsentStatus(): Result<PrivacyConsent>

    /**
     * Grants the user's consent to send feedback.
     *
     * @return true if the consent has been granted; otherwise, false.
     */
    suspend fun requestConsent(): Result<Boolean>
}
