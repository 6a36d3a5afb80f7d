package app.ui.widgets

import android.view.View
import it.mivenia.android.widget.ToolbarSearchView

// Forwards a click on the clear button to the search view's clear listener
class SearchClearAction(
    private val searchView: ToolbarSearchView,
    private val clearButton: View
) : () -> Unit {
    /**
     * Focus is requested first. Nothing happens if no clear listener is set.
     */
    override fun invoke() {
        ToolbarSearchView.requestFocusInternally(searchView)
        searchView.clearClickListener?.onClick(clearButton)
    }
}
