/*
 * Supplies a fixed list of five search modes, in the same order and as the same list instance on
 * every call.
 */
package locality.suggestion2

import app.locality.search3.SearchMode
import search.locality.SuggestionSource

class SearchTypesProvider : SuggestionSource {
    val searchTypes = listOf(
        SearchMode.PLACES,
        SearchMode.DRAW,
        SearchMode.ISO,
        SearchMode.AROUND_ME,
        SearchMode.METRO,
    )

    override fun provide(): List<SearchMode> {
        return searchTypes
    }
}
