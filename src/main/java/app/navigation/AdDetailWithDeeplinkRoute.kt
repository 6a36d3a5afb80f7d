/*
 * Navigation event pairing an Ad with a deeplink string, also printed as AdDetail.
 */
package app.navigation

import it.mivenia.android.ad.domain.model.Ad

data class AdDetailWithDeeplinkRoute(val ad: Ad, val deeplink: String) : NavEvent {
    override fun toString() = "AdDetail(ad=$ad, deeplink=$deeplink)"
}
