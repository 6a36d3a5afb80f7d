package app.search.mapping

import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search

/**
 * Callbacks used by the saved-search popup flow.
 */
interface SearchCallbacks {

    /**
     * Hashes a search map.
     */
    fun hashSearchMap(searchDict: LinkedHashMap<String, String>): String

    /**
     * Builds a label for a search.
     */
    fun getLabel(searchResult: Search): String

    /**
     * Decides whether the popup should be shown for the given search and result page.
     */
    fun shouldShowPopup(search: Search, totalHits: Int, page: Int): Boolean

    /**
     * Records the search hash code. Returns `true` if the popup was already shown for it.
     */
    fun markPopupShown(searchHashCode: String): Boolean

    /**
     * Builds a [Search] from its map representation.
     */
    fun createSearch(searchDict: Map<String, Any?>?, searchObj: Search?, user: User): Search?

    fun isPopupDismissed(): Boolean

    /**
     * Hashes a filter map.
     */
    fun hashFilters(filters: Map<String, String>): String
}
