package search.address

import it.mivenia.android.mapdraw.domain.model.Address
import search.address.AddressManager.Companion.toDomainAddresses

/**
 * A function that stores the found addresses as suggestions and delivers their names.
 */
class RecentListHandler(
    private val manager: AddressManager,
    private val callback: (List<String>) -> Unit,
) : (List<Address>) -> Unit {
    /**
     * Suggestions are replaced before the names are delivered, so an index picked from those names
     * maps to the same Address.
     */
    override fun invoke(list: List<Address>) {
        manager.suggestedAddresses = list
        callback(list.toDomainAddresses())
    }
}
