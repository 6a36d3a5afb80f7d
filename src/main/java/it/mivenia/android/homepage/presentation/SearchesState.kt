/*
 * Represents the search list's display state: not yet known, empty, or a list of searches plus a
 * show-all button flag.
 */
package it.mivenia.android.homepage.presentation

import search.results.RowSearch

sealed interface SearchesState {
    data object Unknown : SearchesState

    data object NoSearches : SearchesState

    data class WithSearches(
        val searches: List<RowSearch>,
        val isShowAllButtonVisible: Boolean
    ) : SearchesState
}
