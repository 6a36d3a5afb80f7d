/*
 * Navigation event holding an Ad, a status and an image position; it prints under the same
 * AdDetail label as AdDetailRoute.
 */
package app.navigation

import it.mivenia.android.ad.domain.model.Ad

data class AdDetailStatusRoute(val ad: Ad, val adStatus: Int, val imagePosition: Int) : NavEvent {
    override fun toString() = "AdDetail(ad=$ad, adStatus=$adStatus, imagePosition=$imagePosition)"
}
