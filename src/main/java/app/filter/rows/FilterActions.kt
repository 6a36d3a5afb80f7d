/*
 * Contract for turning a FiltersState, with an optional current Search and location source, into a
 * SearchInfo that may be null, and for loading state back from a filter key map or from an Ad.
 */
package app.filter.rows

import app.search2.SearchInfo
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.filters.domain.FiltersState
import it.mivenia.android.search.data.entity.Search
import search.wiring.LocationSource

interface FilterActions {
    fun buildSearchRequest(
        state: FiltersState,
        current: Search?,
        source: LocationSource?,
        geoManagers: GeoManagers,
    ): SearchInfo?

    fun applyState(
        state: FiltersState,
        filterKeys: LinkedHashMap<String, Any?>?,
        geoManagers: GeoManagers,
    )

    fun applyAd(
        state: FiltersState,
        ad: Ad,
        ad2Filters: LinkedHashMap<String, Any?>?,
    )
}
