package it.mivenia.android.homepage.presentation

import search.results.RowSearch

/**
 * State of searchesStateFlow. WithSearches always holds at least one search, and an empty result
 * maps to NoSearches.
 */
sealed interface SearchListState {

    /**
     * Initial state, before anything has been loaded.
     */
    data object Unknown : SearchListState

    /**
     * User has No Searches.
     */
    data object NoSearches : SearchListState

    /**
     * User has Searches.
     *
     * @param searches                The searches.
     * @param isShowAllButtonVisible  Whether the show-all button is visible.
     */
    data class WithSearches(
        val searches: List<RowSearch>,
        val isShowAllButtonVisible: Boolean,
    ) : SearchListState
}
