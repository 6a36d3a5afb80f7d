/*
 * Reports true only when the search is area-based and a non-null map snapshot marks the area as
 * wide.
 */
package search.results2

import app.map.state.MapSnapshot
import search.wiring.LocationSource

class SearchAreaWideMessageVisibility {

    suspend operator fun invoke(
        uiState: SearchStateModel,
        filterState: MapSnapshot?
    ) = uiState.search.pushSettings is LocationSource.Area &&
        filterState != null &&
        filterState.isWideArea
}
