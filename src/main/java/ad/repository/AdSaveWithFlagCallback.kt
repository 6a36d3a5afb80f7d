/*
 * Saves one ad through saveAdWithFlag, passing forceRefresh as the nullable flag. It then hands d
 * a new AdResponse whose status comes from the save result.
 */
package ad.repository

import ad.data.AdResponse
import it.mivenia.android.ad.data.AdDiskRepository

class AdSaveWithFlagCallback(
    private val adResponse: AdResponse,
    private val repository: AdDiskRepository,
    private val forceRefresh: Boolean,
    private val preserveNote: Boolean
) : j40.j_2.a_2 {

    override fun c(o: Any?) {
        val subscriber = o as j40.y_2<Any?>
        subscriber.g()
        val status = adResponse.adStatus
        val forceSync: Boolean? = forceRefresh
        val ad = adResponse.ad
        val savedResult = repository.localDataSource.saveAdWithFlag(ad, status, forceSync)

        // With preserveNote true the caller's note is kept even if the store returned another one;
        // otherwise the stored note replaces it.
        val note = if (preserveNote) adResponse.note else savedResult.note
        subscriber.d(AdResponse(ad, savedResult.status, note))
        subscriber.b()
    }
}
