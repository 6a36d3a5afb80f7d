/*
 * Turns a history list into a single-item observable of a type 1 FrequentSuggestionModel, reading
 * its title from the owning use case's frequentSearchesTitle.
 */
package app.search.locality

import app.locality.search3.FrequentSuggestionModel
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import rx.Observable

class SuggestionsResultMapper(private val owner: LocalitySuggestionsUseCase) :
    (List<LocalitySearchSuggestion>) -> Observable<FrequentSuggestionModel> {
    override fun invoke(
        it: List<LocalitySearchSuggestion>,
    ): Observable<FrequentSuggestionModel> {
        // toMutableList makes a new list, so later edits to the model's list leave the input
        // untouched.
        val result = FrequentSuggestionModel(
            titleOfList = owner.frequentSearchesTitle,
            typeOfList = 1,
            searchSuggestionList = it.toMutableList(),
        )
        return Observable.just(result)
    }
}
