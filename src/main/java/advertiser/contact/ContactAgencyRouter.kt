/*
 * Maps an ad to a numeric contact mode from its agency flags and one app configuration switch.
 */
package advertiser.contact

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.AppProvider

class ContactAgencyRouter {

    /**
     * Read once when the router is built, so each instance keeps the value it started with.
     */
    private val agencyContactEnabled: Boolean = AppProvider.config().isAgencyContactEnabled

    fun resolveContactMode(ad: Ad): Int {
        return when {
            // Ads with the agency flag that are not special, or that are special while agency
            // contact is off, fall through to 0.
            ad.hasAgencyFlag() && ad.isAgencySpecial() && agencyContactEnabled -> 3
            !ad.hasAgencyFlag() -> 2
            else -> 0
        }
    }
}
