/*
 * d and onError ignore their input. Only b acts, reloading the recent addresses through the
 * manager with the same callback.
 */
package search.address

import it.mivenia.android.mapdraw.domain.model.Address
import j40.y_2

/**
 * Reloads the recent addresses once the request completes.
 */
class SearchCompletedCallback(
    private val manager: AddressManager,
    private val callback: (List<String>) -> Unit,
) : y_2<List<Address>>() {
    override fun d(t: List<Address>) {}

    override fun onError(e: Throwable) {}

    override fun b() {
        manager.loadRecentAddresses(callback)
    }
}
