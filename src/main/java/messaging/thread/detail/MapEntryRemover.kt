/*
 * Drops the attachment with the given key by assigning a copied map without it, so the selection
 * holder receives a new value.
 */
package messaging.thread.detail

internal class MapEntryRemover(private val fragment: MessagingThreadDetailFragment) : (Int) -> Unit {

    override fun invoke(key: Int) {
        val attachmentSelection = fragment.viewModel.attachmentSelection
        val map = attachmentSelection.value.toMutableMap()
        map.remove(key)
        attachmentSelection.value = map
    }
}
