/*
 * Forwards a dismissed item's position to the owning fragment's view model as selectSearch.
 */
package app.search.async

import it.mivenia.android.search.presentation.SearchesFragment
import ui.swipe.ItemDismissListener

class SearchDismissListener(
    private val owner: SearchesFragment,
) : ItemDismissListener {

    override fun onItemDismiss(position: Int) {
        owner.viewModel.selectSearch(position)
    }
}
