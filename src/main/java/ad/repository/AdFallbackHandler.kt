package ad.repository

import ad.data.AdResponse
import rx.Observable

/**
 * This class stores a copy of the ad response locally when the remote status update fails.
 *
 * @property repository ad repository class
 * @property ad the ad response class needed to update the new status of an ad response
 *  saved/marked preference.
 */
class AdFallbackHandler(
    private val repository: AdRepository,
    private val ad: AdResponse
) : (Throwable) -> Observable<AdResponse> {
    override fun invoke(it: Throwable): Observable<AdResponse> {
        // Every error is replaced by this local write, including a missing remote id or an
        // unsupported status, so the error itself never reaches the subscriber.
        return repository.diskRepository.updateAd(AdResponse.copyOf(ad), fromNetwork = false, preventOverwrite = true)
    }
}
