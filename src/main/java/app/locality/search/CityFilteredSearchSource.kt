/*
 * Filters a city suggestion list locally as the user types, reusing the previous result when the
 * new query extends the last one. The search state is created on first use and kept across calls,
 * so each call reads it, filters, then overwrites it with the new text and results.
 */
package app.locality.search

import app.locality.search2.SuggestionFilter
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.mobileservices.maps.model.LatLng
import rx.Scheduler

class CityFilteredSearchSource(
    private val cityFilter: SuggestionFilter,
    private val cityNames: ArrayList<String>?
) : SearchSuggestionSource {

    private val scheduler: Scheduler = w40.a_2.a().a

    private val queryState = lazy(SearchStateFactory.DEFAULT)

    override fun search(
        query: CharSequence,
        cityList: List<LocalitySearchSuggestion>,
        lng: LatLng?,
        radius: Int?,
        extra: String?
    ): j40.j_2<List<LocalitySearchSuggestion>> {
        val local by queryState
        // Example: after "Mil", the query "Mila" narrows the earlier matches, while a shorter or
        // unrelated query such as "Ro" filters the full cityList against cityNames again.
        val searchState = if (local.text.isNotEmpty() &&
            query.length > local.text.length &&
            query.startsWith(local.text)
        ) {
            cityFilter.filter(local.suggestions, local.labels, query)
        } else {
            cityFilter.filter(cityList, cityNames, query)
        }

        local.text = query.toString()
        local.suggestions = searchState.suggestions
        local.labels = searchState.labels

        return r40.i_2(searchState.suggestions)
    }

    override fun scheduler(): Scheduler =
        scheduler

}
