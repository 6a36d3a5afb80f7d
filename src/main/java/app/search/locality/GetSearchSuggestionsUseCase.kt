/*
 * Exposes the repository's favorite locality suggestions from loadFavorites, wrapped with
 * j40.j_2.of.
 */
package app.search.locality

import app.locality.suggestion.LocalitySearchRepository
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import rx.Observable

class GetSearchSuggestionsUseCase constructor(private val repository: LocalitySearchRepository) :
    BaseUseCase<List<LocalitySearchSuggestion>>() {

    override fun createObservable(): j40.j_2<List<LocalitySearchSuggestion>> {
        return j40.j_2.of(repository.loadFavorites())
    }
}
