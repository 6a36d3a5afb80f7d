/*
 * Navigation event carrying an Ad and an integer status; its toString prints under the name
 * AdDetail instead of AdDetail2.
 */
package app.navigation

import it.mivenia.android.ad.domain.model.Ad

data class AdDetail2(
    val ad: Ad,
    val adStatus: Int
) : NavEvent {
    override fun toString() = "AdDetail(ad=$ad, adStatus=$adStatus)"
}
