/*
 * Turns each adapter item action into a search click on the owner's view model, ignoring the
 * position.
 */
package it.mivenia.android.search.presentation

import search.results.RowSearch

class ItemClickHandler(
    private val owner: SearchesFragment
): SearchAdapter.OnItemActionListener {
    override fun onItemAction(position: Int, item: RowSearch) = owner.viewModel.onSearchClicked(item)
}
