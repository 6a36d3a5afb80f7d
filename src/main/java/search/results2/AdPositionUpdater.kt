package search.results2

import app.ui.model.AdUiModel
import kotlinx.coroutines.flow.update

/**
 * Tracks the position at which an ad is shown and stores it in the list state.
 */
internal class AdPositionUpdater(
    private val fragment: SearchResultsFragment,
): (AdUiModel, Int) -> Unit {
    override fun invoke(
        ad: AdUiModel,
        position: Int,
    ) {
        val viewModel = fragment.viewModel
        val adContainer = ad.ad
        // Ads without a container are not shown, but their position is still recorded.
        if (adContainer != null) {
            viewModel.searchResultsListener.showAdAtPosition(adContainer, position)
        }
        val currentState = viewModel.getListState()
        // A copied map is changed, so the previous state's map stays untouched; an existing entry
        // for the ad id is overwritten.
        val map = currentState.pageIndexMap.toMutableMap()
        map[ad.id] = position
        viewModel.listStateFlow.update { state ->
            state.copy(pageIndexMap = map)
        }
    }
}
