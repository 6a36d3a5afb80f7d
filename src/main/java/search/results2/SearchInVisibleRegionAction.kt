/*
 * Reloads ads for the current search with the login state, using the map region's camera zoom as
 * the score and an entry point derived from the bottom sheet status.
 */
package search.results2

import app.map.state.MapSnapshot
import kotlinx.coroutines.CoroutineScope
import search.results2.SearchResultsViewModel.Companion.toResultsScreen

class SearchInVisibleRegionAction(
    private val viewModel: SearchResultsViewModel,
    private val region: MapSnapshot,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.searchResultsListener.loadAdsWithScore(
            search = viewModel.currentSearch(),
            userLogged = viewModel.isLoggedIn(),
            entryPoint = viewModel.getBottomSheetStatus().toResultsScreen(),
            score = region.cameraPosition.zoom
        )
    }
}
