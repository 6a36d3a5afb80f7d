/*
 * Replaces a saved search by deleting the old entry and then saving the updated search under a
 * chosen name. The delete runs first and its outcome is only logged, so a failed delete does not
 * stop the save. The save runs on the IO dispatcher. On success the list reloads at the given
 * position, the current and saved searches in the view model are replaced, and a search-updated
 * feedback is posted. A failed save is only logged.
 */
package search.results2

import it.mivenia.android.domain.Result
import it.mivenia.android.search.data.entity.Search
import app.ui.widgets.FeedbackMessage
import kotlinx.coroutines.withContext
import logging.Log2

/**
 * Deletes the previously saved search and saves the updated search in its place.
 */
internal class UpdateSavedSearchCoroutine(
    private val viewModel: SearchResultsViewModel,
    private val search: Search,
    private val updatedSearch: Search,
    private val newName: String?,
    private val position: Int,
) {

    suspend fun run() {
        val deleteResult = viewModel.searchRepositoryHolder.searchRepository.deleteSearch(search.id)
        if (deleteResult is Result.Success<*>) {
            deleteResult.value as Int
            Log2.debug("SearchResultsViewModel", "Search ${search._id} successfully deleted")
        }
        if (deleteResult is Result.Failure) {
            Log2.logErrorWithCause(
                "SearchResultsViewModel",
                "Error occurred while deleting search",
                deleteResult.error,
            )
        }
        // The name falls back from newName to the updated search's own name, then to an empty
        // string, so the save always receives a non-null name.
        val finalName: String = newName ?: updatedSearch.name ?: ""
        val updateResult = withContext(
            kotlinx.coroutines.Dispatchers.IO,
        ) { viewModel.saveOrEditSearchUseCase(updatedSearch, finalName, 4) }
        if (updateResult is Result.Success<*>) {
            // This local shadows the constructor's updatedSearch. The reload, both view model
            // updates and the log all use the search returned by the save.
            val updatedSearch = updateResult.value as Search
            Log2.debug("SearchResultsViewModel", "Search $updatedSearch successfully updated")
            val entryPoint = SearchResultsViewModel.toEntryPoint(viewModel.getBottomSheetStatus())
            viewModel.searchResultsListener.loadPageOfAds(updatedSearch, position, entryPoint)
            viewModel.updateCurrentSearch(updatedSearch)
            viewModel.updateCurrentSavedSearch(updatedSearch)
            viewModel.feedbackAction.value = FeedbackAction.Search(FeedbackMessage.SearchUpdated)
        }
        if (updateResult is Result.Failure) {
            Log2.logErrorWithCause(
                "SearchResultsViewModel",
                "Error occurred while updating search",
                updateResult.error,
            )
        }
    }
}
