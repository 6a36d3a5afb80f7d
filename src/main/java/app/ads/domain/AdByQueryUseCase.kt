package app.ads.domain

import ad.data.AdResponse
import ad.listing.AdRepository
import it.mivenia.android.domain.BaseUseCase
import rx.Observable

/**
 * Observable for request to get specific {@link AdResponse} by query params.
 *
 * @param adId the ad Identifier
 * @property params the provided query params
 * @property repository the instance of {@link AdRepository}
 */
class AdByQueryUseCase(
    private val adId : String,
    private val params: Map<String, Any>,
    private val repository: AdRepository,
) : BaseUseCase<AdResponse>() {

    /**
     * Every call builds a new repository observable for the same adId and params; nothing is
     * cached here.
     */
    override fun createObservable(): Observable<AdResponse> =
        repository.findAdByQuery(adId, params)
}
