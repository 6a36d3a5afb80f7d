package ad.list

import app.ads.result.ImmutableAdResponse

/**
 * With clear false, new items are appended after the existing ones, in order.
 */
class ListReplacer(private val items: List<ImmutableAdResponse>, private val clear: Boolean) :
    (MutableList<ImmutableAdResponse>) -> Unit {

    override fun invoke(list: MutableList<ImmutableAdResponse>) {
        // Optionally drops the current items, then appends the new ones.
        if (clear) {
            list.clear()
        }

        list.addAll(items)
    }
}
