/*
 * Saves one ad with its current status through saveAd, passing forceRefresh as hasLocalChanges. It
 * then hands d a new AdResponse with the same ad, the status the save reported and the original
 * note, between g and b.
 */
package ad.repository

import ad.data.AdResponse
import it.mivenia.android.ad.data.AdDiskRepository

class AdSaveCallback(
    private val adResponse: AdResponse,
    private val repository: AdDiskRepository,
    private val forceRefresh: Boolean
) : j40.j_2.a_2 {

    override fun c(o: Any?) {
        val subscriber = o as j40.y_2<Any?>
        subscriber.g()
        val status = adResponse.adStatus
        val ad = adResponse.ad
        val savedResult = repository.localDataSource.saveAd(ad, status, forceRefresh)
        subscriber.d(AdResponse(ad, savedResult.status, adResponse.note))
        subscriber.b()
    }
}
