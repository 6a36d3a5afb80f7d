/*
 * Replaces the response at adIndex with a copy whose adStatus is status. An index outside the list
 * throws IndexOutOfBoundsException.
 */
package agency.detail

import app.ads.result.ImmutableAdResponse
import kotlin.jvm.internal.Lambda

internal class ListItemUpdater(
    val adIndex: Int,
    val status: Int
) : Lambda<Unit>(1), (MutableList<ImmutableAdResponse>) -> Unit {
    override fun invoke(list: MutableList<ImmutableAdResponse>) {
        list[adIndex] = list[adIndex].copy(adStatus = status)
    }
}
