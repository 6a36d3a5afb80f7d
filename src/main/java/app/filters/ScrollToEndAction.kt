/*
 * Scrolls the fragment's list to its last adapter item when invoked, but only if scrollToEnd was
 * set at construction.
 */
package app.filters

import it.mivenia.android.filters.presentation.ExpandableSelectionFragment

class ScrollToEndAction(
    private val scrollToEnd: Boolean,
    private val fragment: ExpandableSelectionFragment
) : () -> Unit {
    override fun invoke() {
        if (scrollToEnd)
            with(fragment.binding) {
                // With an empty adapter this asks for position -1.
                list.scrollToPosition(fragment.groupListAdapter.itemCount - 1)
            }
    }
}
