package app.ads.domain

import ad.listing.AdRepository
import ad.repository.AdRepository as AdRepositoryImpl
import ik.AdShare
import it.mivenia.android.ad.domain.model.Ad
import rx.Observable

/**
 * The use-case that can be used to retrieve a specific  {@link Ad} object.
 *
 * @property repository the instance of {@link AdRepository}.
 * @param adId the Ad Identifier
 * @property category the Ad Category
 */
class AdByIdUseCase(
        repository: AdRepositoryImpl,
        private var adId: String?,
        private val category: String?) : AdMutationUseCase() {

    /**
     * Held as the AdRepository interface; only getAdVerification is called on it.
     */
    private val repository: AdRepository = repository

    /**
     * Sets the Ad to retrieve fields.
     *
     * @param ad the ad to retrieve
     */
    override fun setAd(ad: Ad?) {
        // A null ad clears adId, so the next observable errors with "id cannot be null!" instead
        // of reusing the previous id.
        this.adId = ad?.id
    }

    /**
     * {@inheritDoc}
     */
    override fun createObservable(): Observable<AdShare> = adId?.let { id ->
        repository.getAdVerification(id, category)
    } ?: Observable.error(RuntimeException("id cannot be null!"))
}
