/*
 * Removes the element at the stored index; out-of-range indices throw.
 */
package ad.list

import app.ui.model.AdUiModel

class ListItemRemover(private val index: Int) : (MutableList<AdUiModel>) -> Unit {
    override fun invoke(list: MutableList<AdUiModel>) {
        list.removeAt(index)
    }
}
