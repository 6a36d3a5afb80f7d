/*
 * Declares the presenter operations for the frequent-locality list: selecting or removing a
 * suggestion and registering the callback that receives the selection, on top of ViewLifecycle.
 */
package app.locality.search

import app.locality.selection.LocalitySelectionCallback
import app.main.ViewLifecycle
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

interface FrequentLocalitiesContract : ViewLifecycle {

    fun onSuggestionSelected(suggestion: LocalitySearchSuggestion)

    fun setResultListener(listener: LocalitySelectionCallback)

    fun removeSuggestion(position: Int, suggestion: LocalitySearchSuggestion)
}
