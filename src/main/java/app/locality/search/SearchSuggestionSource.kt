/*
 * Declares a suggestion source: search returns suggestions for a query, a city list and an
 * optional position, radius and extra value, and scheduler returns the Scheduler tied to the
 * source.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.mobileservices.maps.model.LatLng
import rx.Scheduler

interface SearchSuggestionSource {

    fun search(
        query: CharSequence,
        cityList: List<LocalitySearchSuggestion>,
        lng: LatLng?, radius: Int?, extra: String?
    ): j40.j_2<List<LocalitySearchSuggestion>>


    fun scheduler(): Scheduler
}
