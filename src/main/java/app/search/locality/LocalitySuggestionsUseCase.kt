/*
 * Builds the suggestion list for locality search: recent searches when there are any, otherwise
 * frequent history. It then optionally marks the suggestion that matches a location. Each branch
 * yields one FrequentSuggestionModel, which the second step either passes through unchanged or
 * fills in with selectedSuggestion.
 */
package app.search.locality

import app.locality.search3.FrequentSuggestionModel
import search.locality.LocalitySearchRepository
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import rx.Observable

class LocalitySuggestionsUseCase(
    private val repository: LocalitySearchRepository,
    private val recentSearchesTitle: String,
    val frequentSearchesTitle: String,
    private val locationType: Location.Type?,
) : BaseUseCase<FrequentSuggestionModel>() {

    var location: Location? = null

    override fun createObservable(): j40.j_2<FrequentSuggestionModel> {
        return j40.j_2.of(repository.loadAll()
            .flatMap {
                // A null or empty recent list falls through to the METRO check. A non-empty one is
                // shown as type 0 under the recent title, even when the type filter leaves it
                // empty.
                if (!it.isNullOrEmpty()) {
                    val title = recentSearchesTitle
                    val suggestions = if (locationType != null) {
                        it.filter { it.location.type == locationType }.toMutableList()
                    } else {
                        it.toMutableList()
                    }
                    Observable.just(
                        FrequentSuggestionModel(
                            titleOfList = title,
                            typeOfList = 0,
                            searchSuggestionList = suggestions,
                        )
                    )
                } else if (locationType == Location.Type.METRO) {
                    // the recent list is empty and the location type is metro
                    val suggestions: ArrayList<LocalitySearchSuggestion> = ArrayList()
                    val title = recentSearchesTitle
                    Observable.just(
                        FrequentSuggestionModel(
                            titleOfList = title,
                            typeOfList = 0,
                            searchSuggestionList = suggestions,
                        )
                    )
                } else {
                    // Otherwise the history list becomes a type 1 list under frequentSearchesTitle
                    // through SuggestionsResultMapper.
                    repository.loadHistory().flatMap(SuggestionsResultMapper(this))
                }
            }.flatMap { result: FrequentSuggestionModel ->
                val l = location ?: return@flatMap Observable.just(result)
                // location is read when each result arrives, not when createObservable runs. When
                // it is null the result passes through unchanged; otherwise
                // SelectedSuggestionMapper attaches the suggestion found for it.
                repository
                    .suggestionsFor(l)
                    .map(SelectedSuggestionMapper(result))
                    .toObservable()
            })
    }
}
