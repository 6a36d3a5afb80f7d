package privacy2

import it.mivenia.android.domain.Result

/**
 * Each operation reports its outcome as a Result value.
 */
interface PrivacyConsentSource {
    /**
     * Sets the privacy consent by given parameters.
     */
    fun setConsent(vendorId: String, consent: Boolean): Result<Boolean>

    /**
     * Retrieves the privacy consent for the given library id.
     */
    fun getConsent(vendorId: String): Result<Boolean>

    /**
     * Clears the privacy consent data.
     */
    fun clear(): Result<Boolean>
}
