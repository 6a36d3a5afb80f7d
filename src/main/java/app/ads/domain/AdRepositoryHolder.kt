package app.ads.domain

import ad.listing.AdRepository
import ad.repository.AdRepository as AdRepositoryImpl

/**
 * Holder of the {@link AdRepository} instance.
 *
 * @property repository the instance of {@link AdRepository}
 */
class AdRepositoryHolder(repository: AdRepositoryImpl) {
    /**
     * The implementation is exposed only through the AdRepository type.
     */
    val repository: AdRepository = repository
}
