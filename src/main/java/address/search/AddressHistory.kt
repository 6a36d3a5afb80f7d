/*
 * Contract for an address list that can be added to, read, cleared and flushed.
 */
package address.search

import it.mivenia.android.mapdraw.domain.model.Address

interface AddressHistory {
    fun add(address: Address)

    fun getAddresses(): List<Address>

    fun clear()

    fun flush()
}
