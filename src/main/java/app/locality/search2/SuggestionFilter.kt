/*
 * Contract for suggestion filters: collectTerm may add a normalized term to a list, and filter
 * builds a LocalitySearchState from suggestions, terms and typed text.
 */
package app.locality.search2

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import app.geo.suggestion.LocalitySearchState

interface SuggestionFilter {
    fun collectTerm(term: String?, accumulator: MutableList<String>)
    fun filter(
        suggestions: List<LocalitySearchSuggestion>?,
        uniqueTerms: List<String>?,
        term: CharSequence
    ): LocalitySearchState
}
