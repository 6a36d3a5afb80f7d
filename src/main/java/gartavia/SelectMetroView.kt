package gartavia

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/**
 * The metro selection screen as its presenter and child screens drive it: the search box, the
 * chosen suggestion and leaving the screen.
 */
interface SelectMetroView {
    fun resetSelection()

    fun onSuggestionClick(suggestion: LocalitySearchSuggestion)

    fun onSuggestionLongClick(suggestion: LocalitySearchSuggestion)

    fun setLoadingState(isLoading: Boolean)

    fun onTextInput(fkSearch: String?)

    fun updateFlags(toolbarHidden: Boolean, confirmHidden: Boolean)

    fun onSearchSubmit(fkRegion: String?)

    fun setVisible2(isVisible: Boolean)

    fun closeSearch()

    fun dismissSearch()

    fun refreshCurrentView()

    fun close()
}
