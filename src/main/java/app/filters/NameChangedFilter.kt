/*
 * Keeps an item unless its id equals the fragment's selectedId. When selectedId is null, every
 * item is kept.
 */
package app.filters

import it.mivenia.android.filters.presentation.MultiSelectDialogFragment

internal class NameChangedFilter(private val fragment: MultiSelectDialogFragment) :
    (Triple<Int, String?, String?>) -> Boolean {
    override fun invoke(it: Triple<Int, String?, String?>) =
        it.second != fragment.selectedId || fragment.selectedId == null
}
