/*
 * Maps each emptyViewUiState emission onto the fragment's empty view. The view is either hidden or
 * shown in its anonymous or logged-in variant.
 */
package app.search.async

import it.mivenia.android.search.presentation.EmptyViewUiState
import it.mivenia.android.search.presentation.SearchesFragment

class SearchesEmptyStateCollector(private val fragment: SearchesFragment) {

    suspend fun collect() {
        with(fragment.viewModel) {
            emptyViewUiState.collect { uiState ->
                when (uiState) {
                    is EmptyViewUiState.InvisibleEmptyState -> {
                        // Only the view is hidden; the variant flag keeps its last value.
                        fragment.showEmptyView(false)
                    }

                    is EmptyViewUiState.AnonymousUserEmptyState -> {
                        // showEmptyState sets the variant first (false here, true for logged-in
                        // users), and the empty view is shown after it.
                        fragment.showEmptyState(false)
                        fragment.showEmptyView(true)
                    }

                    is EmptyViewUiState.LoggedUserEmptyState -> {
                        fragment.showEmptyState(true)
                        fragment.showEmptyView(true)
                    }
                }
            }
        }
    }
}
