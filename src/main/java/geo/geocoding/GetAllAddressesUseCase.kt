/*
 * Use case whose observable is whatever list AddressRepository.getAll emits; unlike the other
 * address use cases, it needs no input besides the repository.
 */
package geo.geocoding

import search.address.AddressRepository
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.mapdraw.domain.model.Address
import j40.j_2

class GetAllAddressesUseCase(private val recentAddressesRepository: AddressRepository)
    : BaseUseCase<List<Address>>(0) {

    override fun createObservable(): j_2<List<Address>> =
            recentAddressesRepository.getAll()
}
