/*
 * Deletes a saved search through the repository. On success it removes the row at the given list
 * position, lowers the result count, flags a refresh and clears the selection; on failure it only
 * logs the error.
 */
package app.search.async

import it.mivenia.android.domain.Result
import it.mivenia.android.search.presentation.SearchesViewModel
import logging.Log2
import analytics.braze.SearchUtils

class DeleteSearchCoroutine(
    private val viewModel: SearchesViewModel,
    private val searchId: Long,
    private val position: Int
) {
    suspend fun invoke() {
        val result = viewModel.searchActions.searchRepository.deleteSearch(searchId)
        if (result is Result.Success) {
            val deletedId = (result.value as Number).toInt()

            Log2.debug("SearchesViewModel", "Search deleted with success: %d", Integer.valueOf(deletedId))

            SearchUtils.updateListState(
                viewModel.searchesState,
                RemoveAtIndex(position)
            )

            // Each successful delete lowers the count by one, so 5 becomes 4; the value is not
            // clamped at zero.
            viewModel.resultCount.value = viewModel.resultCount.value.toInt() - 1
            viewModel.isRefreshingState.value = true
            viewModel.selectedSearch.value = null
        }

        if (result is Result.Failure) {
            Log2.logErrorWithCause("SearchesViewModel", "Error when deleting search", result.error)
        }
    }

}
