/*
 * Navigation event carrying one RowSearch; its toString prints under the name Search.
 */
package app.navigation

import search.results.RowSearch

data class SearchRow(
    val rowSearch: RowSearch,
) : NavEvent {
    override fun toString() = "Search(rowSearch=$rowSearch)"
}
