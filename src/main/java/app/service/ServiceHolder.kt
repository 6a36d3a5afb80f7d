/*
 * Exposes the constructor's ad.repository.AdRepository as service, typed ad.listing.AdRepository.
 */
package app.service

import ad.listing.AdRepository

class ServiceHolder(adRepository: ad.repository.AdRepository) {

    val service: AdRepository = adRepository
}
