/*
 * Bundles the ad repository and a config provider, exposing them only through the narrower
 * AdRepository and LocalityProvider types.
 */
package app.ads.domain

import ad.listing.AdRepository
import ad.repository.AdRepository as AdRepositoryImpl
import config.ConfigProvider
import app.locality.spi.LocalityProvider

class AdDependencies(
    repository: AdRepositoryImpl,
    mapper: ConfigProvider,
) {
    val repository: AdRepository = repository
    val mapper: LocalityProvider = mapper
}
