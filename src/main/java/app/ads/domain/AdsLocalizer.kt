package app.ads.domain

import ad.data.AdResponse
import ad.listing.AdRepository

/**
 * Marks ads as localized.
 */
class AdsLocalizer(private val repository: AdRepository) {

    /**
     * Marks an ad as localized by flagging it as a favorite.
     */
    suspend fun localize(ad: AdResponse) = repository.updateAdDetail(ad, true)
}
