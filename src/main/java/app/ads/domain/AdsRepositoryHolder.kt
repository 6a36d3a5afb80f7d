package app.ads.domain

import ad.listing.AdRepository

/**
 * Holds an ad repository.
 */
class AdsRepositoryHolder(val repository: AdRepository)
