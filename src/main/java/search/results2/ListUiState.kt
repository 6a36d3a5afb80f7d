/*
 * What the results list shows: loading, empty, unknown, or ads with a total count and two display
 * flags.
 */
package search.results2

import app.ui.model.AdUiModel

sealed interface ListUiState {
    data object Loading : ListUiState

    data object Empty : ListUiState

    data class Success(
        val ads: List<AdUiModel>,
        val totalResults: Int,
        val isPushCountChanged: Boolean,
        val isSyncAdVisible: Boolean,
    ) : ListUiState

    data object Unknown : ListUiState
}
