package app.ads.domain

import ad.listing.AdRepository

/**
 * Holds an ad repository.
 */
internal class AdsRepositoryHolder(val repository: AdRepository)
