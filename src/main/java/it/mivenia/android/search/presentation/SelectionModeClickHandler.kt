/*
 * Routes an item action by a flag fixed at construction: in selection mode it handles a search
 * click, otherwise it navigates with a PushSearch carrying the row.
 */
package it.mivenia.android.search.presentation

import app.navigation.PushSearch
import search.results.RowSearch

class SelectionModeClickHandler(
    private val owner: SearchesFragment,
    private val selectionMode: Boolean
): SearchAdapter.OnItemActionListener {
    override fun onItemAction(position: Int, item: RowSearch) {
        if (selectionMode) {
            // Unlike PositionClickHandler, selection mode here opens the search rather than
            // selecting the row.
            owner.viewModel.onSearchClicked(item)
        } else {
            owner.viewModel.navigateTo(PushSearch(item))
        }
    }
}
