/*
 * Replaces the item at the given index with a copy whose adStatus is the stored count. An index
 * outside the list throws.
 */
package ad.list

import app.ads.result.ImmutableAdResponse

class ItemCountUpdater(private val index: Int, private val count: Int) : (MutableList<ImmutableAdResponse>) -> Unit {

    override fun invoke(list: MutableList<ImmutableAdResponse>) {
        list[index] = list[index].copy(adStatus = count)
    }

}
