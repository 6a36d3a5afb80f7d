package app.navigation

import it.mivenia.android.search.data.entity.Search

/**
 * Navigation event to edit a search
 */
internal data class EditSearchAction(val search: Search) : NavEvent {

    /**
     * Prints EditSearch, the same label as the EditSearch event.
     */
    override fun toString(): String = "EditSearch(search=$search)"
}
