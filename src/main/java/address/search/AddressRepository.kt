/*
 * Contract that finds addresses matching a given address or returns all of them.
 */
package address.search

import it.mivenia.android.mapdraw.domain.model.Address
import j40.j_2

interface AddressRepository {
    fun searchAddresses(addresses: Address): j_2<List<Address>>

    fun getAll(): j_2<List<Address>>
}
