/*
 * Chooses the save-search button state: hidden when there is no previous state, visible when
 * SearchUtils.isStatusTwo holds for the current search, and PlayerState otherwise.
 */
package search.results2

import analytics.braze.SearchUtils

internal class SaveSearchButtonStateJob(
    private val current: SearchStateModel,
    private val previous: SearchStateModel?
) {
    operator fun invoke(): SaveSearchButtonUiState {
        return if (previous == null) {
            SaveSearchButtonUiState.Hidden
        } else if (SearchUtils.isStatusTwo(current.search)) {
            SaveSearchButtonUiState.Visible
        } else {
            SaveSearchButtonUiState.PlayerState
        }
    }
}
