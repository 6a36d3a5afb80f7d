package it.mivenia.android.geo.locality.presentation

import search.results.RowSearch

/**
 * @suppress
 */
sealed interface LocalitySearchState {

    /**
     * The current user has not yet done any search.
     */
    data object NoSearches : LocalitySearchState

    /**
     * The current user has done searches in the past.
     *
     * @property searches Rows of searches
     * @property isShowAllButtonVisible Is "Show all" button visible.
     */
    data class WithSearches(
        val searches: List<RowSearch>,
        val isShowAllButtonVisible: Boolean
    ) : LocalitySearchState

}
