/*
 * Routes an item action by a flag fixed at construction: in selection mode it selects the row,
 * otherwise it opens the search.
 */
package it.mivenia.android.search.presentation

import search.results.RowSearch

class PositionClickHandler(
    private val owner: SearchesFragment,
    private val selectionMode: Boolean
): SearchAdapter.OnItemActionListener {
    override fun onItemAction(position: Int, item: RowSearch) {
        if (selectionMode) {
            // The row is found by indexing the view model's current list, so the position must
            // match that list.
            owner.viewModel.selectSearch(position)
        } else {
            owner.viewModel.onSearchClicked(item)
        }
    }
}
