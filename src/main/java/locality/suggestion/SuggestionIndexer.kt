/*
 * Pairs each suggestion with an index looked up by its location type, using 0 when the type has no
 * entry, and returns the pairs in input order as an ArrayList.
 */
package locality.suggestion

import app.geo.suggestion.SuggestionItem
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location

object SuggestionIndexer {
    @JvmStatic
    fun indexSuggestions(
        suggestionList: List<LocalitySearchSuggestion>,
        mapping: Map<out Location.Type?, Int>
    ): ArrayList<SuggestionItem> {
        return suggestionList.map {
            val typeIndex = mapping[it.location.type] ?: 0
            SuggestionItem(typeIndex, it)
        }.toCollection(ArrayList())
    }
}
