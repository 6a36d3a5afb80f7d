/*
 * Serves locality suggestions by passing each query to the repository's nearby search with a page
 * size of nine, and exposes the scheduler it was built with.
 */
package app.locality.search

import app.locality.suggestion.LocalitySearchRepository
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.mobileservices.maps.model.LatLng
import rx.Scheduler

private const val AUTOCOMPLETE_PAGE_SIZE = 9

class AutoCompleteSearchProvider(private val autoCompleteRepository: LocalitySearchRepository) :
    SearchSuggestionSource {

    private val scheduler: Scheduler = w40.a_2.a().b

    override fun search(
        query: CharSequence,
        cityList: List<LocalitySearchSuggestion>,
        lng: LatLng?,
        radius: Int?,
        extra: String?
    ): j40.j_2<List<LocalitySearchSuggestion>> {
        // A null lng throws NullPointerException here; cityList is ignored, and radius and extra
        // pass through unchanged.
        return autoCompleteRepository.searchNearby(
            query.toString(),
            lng!!,
            AUTOCOMPLETE_PAGE_SIZE,
            radius,
            extra
        )
    }

    override fun scheduler(): Scheduler = scheduler

}
