/*
 * Attaches a SaveSuggestionsMapper bound to this instance, so every suggestion list passing
 * through feeds filter.collectTerm with collectedTerms.
 */
package app.locality.search

import app.locality.search2.SuggestionFilter
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

class SaveSuggestionsTransformer(val filter: SuggestionFilter, collectedTerms: ArrayList<String>) :
    j40.j_2.c_2<List<LocalitySearchSuggestion>, List<LocalitySearchSuggestion>> {

    /**
     * This is the constructor's list itself, not a copy, so the caller shares it.
     */
    val collectedTerms: MutableList<String> = collectedTerms

    override fun c(obs: j40.j_2<List<LocalitySearchSuggestion>>): j40.j_2<List<LocalitySearchSuggestion>> {
        return obs.i(SaveSuggestionsMapper(this))
    }

}
