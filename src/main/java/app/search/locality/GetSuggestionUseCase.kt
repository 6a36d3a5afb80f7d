/*
 * Looks up the suggestion for the Location fixed at construction, turning the repository's
 * suggestionsFor result into an observable and wrapping it with j40.j_2.of.
 */
package app.search.locality

import app.locality.suggestion.LocalitySearchRepository
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import rx.Observable

class GetSuggestionUseCase constructor(
    private val repository: LocalitySearchRepository,
    private val location: Location,
) : BaseUseCase<LocalitySearchSuggestion>() {

    override fun createObservable(): j40.j_2<LocalitySearchSuggestion> {
        return j40.j_2.of(repository.suggestionsFor(location).toObservable())
    }
}
