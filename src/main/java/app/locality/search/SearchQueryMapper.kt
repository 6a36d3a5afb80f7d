/*
 * Turns each query into a presenter.navigator search centered on the last known position, with
 * errors routed to ThrowableMapper.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.mobileservices.maps.model.LatLng

internal class SearchQueryMapper(private val presenter: LocalitySearchPresenter) :
    (CharSequence) -> j40.j_2<List<LocalitySearchSuggestion>> {

    /**
     * With no last location, defaultMapCenter()[0] is used as latitude and [1] as longitude, so
     * [45, 9] gives LatLng(45.0, 9.0).
     */
    override fun invoke(query: CharSequence): j40.j_2<List<LocalitySearchSuggestion>> = presenter.navigator
        .search(
            query = query,
            cityList = presenter.cities,
            lng = presenter.lastLocation?.let { LatLng(it.latitude, it.longitude) }
                ?: presenter.featureToggles.let { LatLng(it.defaultMapCenter()[0].toDouble(), it.defaultMapCenter()[1].toDouble()) },
            radius = presenter.searchModeId,
            extra = presenter.query
        )
        .k(ThrowableMapper)

}
