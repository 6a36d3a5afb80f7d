/*
 * Replaces the item at the given index with a copy whose note is the stored text. An index outside
 * the list throws.
 */
package ad.list

import app.ads.result.ImmutableAdResponse

class ItemTextUpdater(private val index: Int, private val text: String) : (MutableList<ImmutableAdResponse>) -> Unit {

    override fun invoke(list: MutableList<ImmutableAdResponse>) {
        list[index] = list[index].copy(note = text)
    }

}
