/*
 * Starts loading searches: sets the loading flag, fetches the result count only for search type 2,
 * then refreshes loading.
 */
package app.search.async

import it.mivenia.android.search.presentation.SearchesViewModel

class SearchesInitCoroutine(private val viewModel: SearchesViewModel) {
    suspend fun invoke() {
        viewModel.isLoadingState.value = true
        if (viewModel.searchType == 2) {
            viewModel.loadResultCount()
        }
        viewModel.refreshLoading()
    }
}
