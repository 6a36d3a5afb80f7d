/*
 * Opens the search of the clicked RowSearch through the fragment's search listener, and returns
 * null when that listener is null.
 */
package it.mivenia.android.homepage.presentation

import search.results.RowSearch

class RowSearchClickHandler(
    private val fragment: HomePageFragment,
) : (Any?) -> Unit? {

    override fun invoke(row: Any?): Unit? {
        val rowSearch = (row as RowSearch)
        return fragment.searchListener?.openSearchFromWidget(rowSearch.search!!)
    }
}
