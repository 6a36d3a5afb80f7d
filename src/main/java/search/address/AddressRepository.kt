package search.address

import it.mivenia.android.mapdraw.domain.model.Address
import address.search.AddressRepository as AddressSearchRepository

/**
 * Provides access to the recent addresses stored in the [RecentAddressCache].
 */
class AddressRepository(private val manager: RecentAddressCache) : AddressSearchRepository {
    /**
     * The cache is read when getAll is called, so the returned source holds that list and not
     * later changes.
     */
    override fun getAll(): j40.j_2<List<Address>> {
        // Getting the list from the cache.
        val list = manager.getAddresses()
        // Creating the flowable to return.
        return j40.j_2.of(rx.Observable.just(list))
    }

    override fun searchAddresses(address: Address): j40.j_2<List<Address>> {
        return j40.j_2.o(
                n40.g_2(SaveAddressAction(manager, address), rx.Emitter.BackpressureMode.LATEST))
    }
}
