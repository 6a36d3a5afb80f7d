/*
 * Resolves an autocomplete hit, together with the user's query, into a full suggestion, or returns
 * null when it cannot.
 */
package app.locality.suggestion

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import app.locality.search3.LocalityAutocomplete

interface LocalitySearchResolverContract {

    fun resolve(query: String, suggestion: LocalityAutocomplete): LocalitySearchSuggestion?
}
