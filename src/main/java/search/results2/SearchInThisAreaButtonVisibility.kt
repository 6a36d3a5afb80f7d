/*
 * Decides whether to show the search-in-this-area button, and every listed condition must hold.
 */
package search.results2

import app.map.state.MapSnapshot
import search.wiring.LocationSource

internal class SearchInThisAreaButtonVisibility(private val viewModel: SearchResultsViewModel) {

    suspend operator fun invoke(
        areaState: MapSnapshot?,
        uiState: SearchStateModel,
        listState: CarouselState,
        resultCounts: ListState
    ) = areaState != null &&
        !areaState.isWideArea &&
        areaState.isMapFullyVisible &&
        uiState.search.pushSettings !is LocationSource.Area &&
        viewModel.areaFeature.isEnabled() &&
        (areaState.isOutsideSearchAreaBounds || resultCounts.totalSearchResultsCount > 1000) &&
        listState.ads.isEmpty()
}
