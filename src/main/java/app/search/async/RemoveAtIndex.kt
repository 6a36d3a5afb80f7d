/*
 * Removes the element at the stored index from the given list.
 */
package app.search.async

class RemoveAtIndex(
    val index: Int,
) : (MutableList<out Any?>) -> Unit {

    override fun invoke(list: MutableList<out Any?>) {
        list.removeAt(index)
    }
}
