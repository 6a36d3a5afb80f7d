/*
 * Turns locality search events into calls on a SelectMetroFragment, keeping the latest location,
 * suggestion and message text. Both hide events branch alike. Outside editing, they refresh the
 * view or update its flags, depending on allowCurrentLocation. In editing, they retry or reset and
 * then submit the stored text. Selection events only update state, which start reads to prefill
 * the text field.
 */
package gartavia

import gartavia.SelectMetroFragment
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location

/**
 * Holds the chosen location and suggestion and turns search events into SelectMetroFragment
 * calls. isEditing changes how hide events behave.
 */
internal class LocalitySearchPresenter(private  val view: SelectMetroFragment,
                                       private var location: Location?,
                                       private var suggestion: LocalitySearchSuggestion?,
                                       private val allowCurrentLocation: Boolean,

                                      private val isEditing: Boolean,
                                      private val searchEnabled: Boolean) :
    app.locality.selection2.LocalitySearchView {

    /**
     * Holds the last text given to showMessage; setQuery only toggles loading.
     */
    private var query: String? = null

    override fun hideKeyboard() {
        if (!isEditing) {
            if (allowCurrentLocation) {
                view.refreshCurrentView()
            } else {
                // hideKeyboard passes false to updateFlags where hideLoading passes true, with
                // searchEnabled unchanged in both.
                view.updateFlags(false, searchEnabled)
            }
        } else {
            // Retries only when the held location has a non-empty id; a null location counts as
            // empty.
            if (!location?.id.isNullOrEmpty()) {
                view.retry()
            }
            view.onSearchSubmit(query)
        }
    }

    override fun stopObserving() {}

    override fun setQuery(query: CharSequence?) {
        // Loading shows for any non-empty query; null and empty both turn it off.
        view.setLoadingState(query != null && query.isNotEmpty())
    }

    override fun showLoading() {
       view.close()
    }

    override fun clearQuery() {
        if (allowCurrentLocation) {
            view.closeSearch()
        } else {
            view.dismissSearch()
        }
    }

    override fun onSuggestionSelected(suggestion: LocalitySearchSuggestion) {
        this.suggestion = suggestion
        // The location follows the suggestion, replacing any location set earlier by showLocation.
        this.location = suggestion.location
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun showLocation(location: Location?) {
        this.location = location
    }

    override fun showSuggestion(suggestion: LocalitySearchSuggestion) {
        this.suggestion = suggestion
        this.location = suggestion.location
    }

    override fun showMessage(message: String?) {
        query = message
    }

    override fun hideLoading() {
        if (!isEditing) {
            if (allowCurrentLocation) {
                view.refreshCurrentView()
            } else {
                view.updateFlags(true, searchEnabled)
            }
        } else {
            view.resetSelection()
            // view is typed as SelectMetroFragment, so setVisible(false) applies only when it
            // also implements LocalitySearchView.
            if (view is LocalitySearchView) {
                (view as LocalitySearchView).setVisible(false)
            }
            view.onSearchSubmit(query)
        }
    }

    override fun start() {
        // The suggestion's city name wins over the location's formatted name; with neither, an
        // empty string is written.
        val text = suggestion?.fullCityName ?: location?.formattedName ?: ""
        view.onTextInput(text)

        view.setVisible2(true)
    }
}
