/*
 * Navigation event carrying one Search; prints as SearchResults(search=…).
 */
package app.navigation

import it.mivenia.android.search.data.entity.Search

data class SearchResultsRoute(val search: Search) : NavEvent {
    override fun toString() = "SearchResults(search=$search)"
}
