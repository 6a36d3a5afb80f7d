/*
 * Passes each suggestion's localized city name, or an empty string when it is null, to
 * collectTerm, then returns the list unchanged.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

class SaveSuggestionsMapper(private val transformer: SaveSuggestionsTransformer) : (List<LocalitySearchSuggestion>) -> List<LocalitySearchSuggestion> {

    override fun invoke(value: List<LocalitySearchSuggestion>): List<LocalitySearchSuggestion> {
        value.forEach { transformer.filter.collectTerm(it.localizedCityName.orEmpty(), transformer.collectedTerms) }
        return value
    }

}
