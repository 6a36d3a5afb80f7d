/*
 * Adapts the LocalitySearchView calls into actions on the LocalitySearchPresenter held as view.
 * start fills in the query text and shows the search field only when search is allowed. Most other
 * calls are no-ops, while clearQuery, hideKeyboard, showLoading and hideLoading become close,
 * confirm, refresh or flag updates.
 */
package app.locality.selection2

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import app.config2.AppSettings

class SuggestionPresenter(
    private val view: LocalitySearchPresenter,
    private val location: Location,
    private val suggestion: LocalitySearchSuggestion?,
    private val fromMap: Boolean,
    appSettings: AppSettings,
    searchDisabled: Boolean,
    private val animated: Boolean,
) : LocalitySearchView {
    /**
     * Search is shown only if the settings enable it and the caller hasn't disabled it.
     */
    private val canSearch = appSettings.isLocalitySearchEnabled() && !searchDisabled

    override fun start() {
        // The suggestion's fullCityName takes priority, then location.formattedName, then an empty
        // string.
        val query = suggestion?.fullCityName ?: location.formattedName ?: ""
        view.onTextInput(query)
        view.setVisible2(canSearch)
    }

    override fun stopObserving() {}

    override fun setQuery(query: CharSequence?) {}

    override fun onSuggestionSelected(suggestion: LocalitySearchSuggestion) {}

    override fun showSuggestion(suggestion: LocalitySearchSuggestion) {}

    /**
     * clearQuery, hideKeyboard and hideLoading all branch on fromMap. From the map the view is
     * closed or refreshed; otherwise it is confirmed or its flags are updated.
     */
    override fun clearQuery() {
        if (fromMap) {
            view.onClose()
        } else {
            view.onConfirm()
        }
    }

    override fun hideKeyboard() {
        if (fromMap) {
            view.onClose()
        } else {
            // The flags are set to false here and to true in hideLoading, and animated is passed
            // through unchanged.
            view.updateFlags(false, animated)
        }
    }

    override fun showLocation(location: Location?) {}

    override fun isEmpty(): Boolean {
        return canSearch
    }

    override fun showMessage(text: String?) {}

    /**
     * Unlike its neighbours, this call closes the search whatever the value of fromMap.
     */
    override fun showLoading() {
        view.closeSearch()
    }

    override fun hideLoading() {
        if (fromMap) {
            view.refresh()
        } else {
            view.updateFlags(true, animated)
        }
    }
}
