/*
 * Screen state: still loading, or idle with the list of search modes to show.
 */
package it.mivenia.android.geo.locality.presentation

import app.locality.search3.SearchMode

sealed interface SearchModeState {
    data object Loading : SearchModeState
    data class Idle(val modes: List<SearchMode>) : SearchModeState
}
