/*
 * Deletes the suggestion held in selectedSuggestion through the repository and emits the Boolean
 * result of that deletion.
 */
package app.search.locality

import app.locality.suggestion.LocalitySearchRepository
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import rx.Observable

class CurrentLocalitySuggestionUseCase(
    private val repository: LocalitySearchRepository,
) : BaseUseCase<Boolean>() {

    var selectedSuggestion: LocalitySearchSuggestion? = null

    override fun createObservable(): j40.j_2<Boolean> {
        // The property is read once, when the observable is built, so later changes don't affect
        // it; with null, an empty observable completes without emitting.
        val suggestion = selectedSuggestion
        return j40.j_2.of(if (suggestion == null) Observable.empty() else repository.deleteSuggestion(suggestion))
    }
}
