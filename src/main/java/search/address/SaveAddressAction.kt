package search.address

import it.mivenia.android.mapdraw.domain.model.Address
import rx.Emitter

/**
 * Defines the action to be performed when an address history is required to be saved.
 * Basically stores the address in the data storage.
 */
internal class SaveAddressAction(
    private val manager: RecentAddressCache,
    private val address: Address,
) : m40.b_2<Emitter<List<Address>>> {
    /**
     * The list is read after add. Any exception from add or from the read goes to the emitter's
     * onError.
     */
    override fun c(emitter: Emitter<List<Address>>) {
        // Launching the save action.
        try {
            manager.add(address)

            // Getting the list to be returned inside the callback.
            val newList = manager.getAddresses()

            // Callback delivered.
            emitter.onNext(newList)
            emitter.onCompleted()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
