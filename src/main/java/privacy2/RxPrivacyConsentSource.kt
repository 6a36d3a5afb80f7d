package privacy2

import j40.j_2

/**
 * Reactive bridge for using the privacy consent source.
 */
interface RxPrivacyConsentSource {
    /**
     * Sets the privacy consent by given parameters.
     */
    fun setConsent(vendorId: String, consent: Boolean): j_2<Boolean>

    /**
     * Retrieves the privacy consent for the given vendor id.
     *
     * @param vendorId the vendor id.
     */
    fun getConsent(vendorId: String): j_2<Boolean>

    /**
     * Clears the privacy consent data.
     */
    fun clear(): j_2<Boolean>
}
