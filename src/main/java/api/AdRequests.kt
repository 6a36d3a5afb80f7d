package api

import ads.AdSavingApi
import rx.Observable

/**
 * Sets an ad's saved and hidden flags on the user's remote lists: true adds the ad to the list,
 * false removes it.
 */
class AdRequests(private val api: AdSavingApi) {

    fun setSaved(adId: String, saved: Boolean): Observable<Unit> =
        (if (saved) api.saveAd(adId) else api.unsaveAd(adId)).map { }

    fun setBlacklisted(adId: String, blacklisted: Boolean): Observable<Unit> =
        (if (blacklisted) api.hideAd(adId) else api.unhideAd(adId)).map { }
}
