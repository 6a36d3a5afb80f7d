/*
 * Contract for leaving an ad detail for an agency detail or a similar ad, and for going back; each
 * push receives the current ad and its position.
 */
package app.detail.nav

import agency.model.ObneVanParams
import ad.data.AdResponse
import it.mivenia.android.ad.domain.model.Ad

interface DetailNavigator {
    fun pushAgencyDetail(currentAd: Ad, adPosition: Int, agencyDetailParams: ObneVanParams)
    fun pushSimilarAd(currentAd: Ad, adPosition: Int, targetAd: AdResponse)
    fun close()
}
