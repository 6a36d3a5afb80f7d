package search.address

import address.search.AddressHistory
import it.mivenia.android.mapdraw.data.address.RecentAddressDatastore
import it.mivenia.android.mapdraw.domain.model.Address

/**
 * Defines an adapter for an existing [RecentAddressDatastore] data source.
 */
class RecentAddressCache(datastore: RecentAddressDatastore) : AddressHistory {
    /**
     * Every call goes straight to the datastore, used as an AddressHistory.
     */
    private val delegate: AddressHistory = datastore

    /**
     * This runs once per instance. A datastore reporting a version below 1 is cleared and flushed
     * before any read through this cache.
     */
    init {
        // Resets the stored addresses when the datastore reports a version below 1.
        if (datastore.version < 1) {
            clear()
            flush()
        }
    }

    /**
     * Add the [address] as element of existing list of recent addresses.
     */
    override fun add(address: Address) = delegate.add(address)

    /**
     * Returns the full list of recent addresses.
     */
    override fun getAddresses(): List<Address> = delegate.getAddresses()

    /**
     * Clears the existing recent addresses list.
     */
    override fun clear() = delegate.clear()

    /**
     * Force the [delegate] to be flushed.
     */
    override fun flush() = delegate.flush()
}
