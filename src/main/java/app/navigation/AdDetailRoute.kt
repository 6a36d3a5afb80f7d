/*
 * Navigation event holding one Ad; its string form reads AdDetail(ad=…).
 */
package app.navigation

import it.mivenia.android.ad.domain.model.Ad

data class AdDetailRoute(val ad: Ad) : NavEvent {
    override fun toString() = "AdDetail(ad=$ad)"
}
