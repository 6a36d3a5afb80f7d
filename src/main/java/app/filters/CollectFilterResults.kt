/*
 * Submits each non-empty filter list from groupsFlow to filtersAdapter, and an empty list leaves
 * the current rows shown.
 */
package app.filters

import it.mivenia.android.filters.presentation.FiltersActivity

internal suspend fun FiltersActivity.collectFilterResults() {
    viewModel.groupsFlow.collect { state ->
        if (state.filters.isNotEmpty()) {
            filtersAdapter.submitList(state.filters)
        }
    }
}
