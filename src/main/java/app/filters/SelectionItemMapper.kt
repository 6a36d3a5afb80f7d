/*
 * Turns a (position, id, name) triple into a CheckableItem labelled with the name. The item is
 * checked when the id is in selectedIds, and its last argument is an empty list.
 */
package app.filters

import it.mivenia.android.filters.presentation.MultiSelectDialogFragment
import it.mivenia.android.filters.presentation.model.CheckableItem

internal class SelectionItemMapper(private val fragment: MultiSelectDialogFragment) :
    (Triple<Int, String?, String?>) -> CheckableItem {
    override fun invoke(item: Triple<Int, String?, String?>): CheckableItem {
        val (position, id, name) = item
        return CheckableItem(position, name, fragment.selectedIds.contains(id), emptyList())
    }
}
