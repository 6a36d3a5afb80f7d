/*
 * Gives the showcase fetch an IO dispatcher, fixed to Dispatchers.IO, and the ad repository seen
 * through its interface type.
 */
package app.homepage.interactor

import ad.listing.AdRepository
import ad.repository.AdRepository as AdRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ShowCaseUseCase(adRepository: AdRepositoryImpl) {
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    internal val adRepository: AdRepository = adRepository
}
