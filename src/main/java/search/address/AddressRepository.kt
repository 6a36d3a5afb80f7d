package search.address

import it.mivenia.android.mapdraw.domain.model.Address
import j40.v_2
import n40.c1_2
import r40.`l_2$a`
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
        val source: v_2.a_2 = `l_2$a`(list)
        val hook = v40.j_2.c
        // A registered hook may wrap the source before it is used.
        val assembled = if (hook != null) hook.c(source) as v_2.a_2 else source
        // Creating the flowable to return.
        return j40.j_2.o(c1_2(assembled))
    }

    override fun add(address: Address): j40.j_2<List<Address>> {
        return j40.j_2.o(
                n40.g_2(SaveAddressAction(manager, address), rx.Emitter.BackpressureMode.LATEST))
    }
}
