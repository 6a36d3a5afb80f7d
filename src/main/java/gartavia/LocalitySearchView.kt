/*
 * Declares the display operations of a locality search screen, covering dialogs, errors, titles,
 * text, buttons, visibility and location. It also declares queries for loading and results state.
 */
package gartavia

import it.mivenia.android.geo.locality.domain.model.Location

interface LocalitySearchView {
    fun showDialog(title: String, message: String?)

    fun setQuery(text: String?)

    fun setButtons(visible2: Boolean, buttonVisibilityFlag: Boolean)

    fun showText(messageText: String?)

    fun isLoading(): Boolean
    fun hasResults(): Boolean
    fun showError(messageText: String, errorButtonText: String?)
    fun setVisible(status: Boolean)
    fun showTitle(test: String)
    fun showLocation(location: Location?)
}
