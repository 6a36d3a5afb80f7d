package geo.geocoding

import search.address.AddressRepository
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.mapdraw.domain.model.Address
import j40.j_2

/**
 * Emits the address list returned by searchAddresses(address), which saves the address, rather than
 * a single address.
 */
class AddRecentAddressUseCase(private val recentAddressesRepository: AddressRepository,
                              private val address: Address) : BaseUseCase<List<Address>>(0) {

    override fun createObservable(): j_2<List<Address>> =
            recentAddressesRepository.searchAddresses(address)
}
