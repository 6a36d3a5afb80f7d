package app.navigation

import it.mivenia.android.search.data.entity.Search

/**
 * Navigation event to edit a search with its total results
 */
internal data class EditSearchResults(val search: Search, val totalResults: Int) : NavEvent {

    /**
     * Prints EditSearch, so output matches EditSearch and EditSearchAction.
     */
    override fun toString(): String = "EditSearch(search=$search, totalResults=$totalResults)"
}
