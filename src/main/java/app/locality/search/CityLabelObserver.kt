/*
 * Shows the suggestion for the presenter's current location in the search field. Only d changes
 * state; g, b and onError just log.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import logging.Log2 as Log

class CityLabelObserver(val presenter: LocalitySearchPresenter) : j40.y_2<LocalitySearchSuggestion>() {
    override fun g() {
        Log.debug(LocalitySearchPresenter.TAG, "Retrieving city label")
    }

    override fun d(localitySearchSuggestion: LocalitySearchSuggestion) {
        // Becomes the fallback that confirmSelection uses when filteredLocalities is empty.
        presenter.selectedSuggestion = localitySearchSuggestion
        presenter.view?.setRefreshing(true)
        presenter.view?.setHint(localitySearchSuggestion.localizedCityName)
        // Puts the cursor after the hint's last character: 4 for a four-letter name, or 0 when the
        // name is null.
        presenter.view?.setSelection(localitySearchSuggestion.localizedCityName?.length ?: 0)
    }

    override fun b() {
        Log.debug(LocalitySearchPresenter.TAG, "City label retrieved successfully")
    }

    override fun onError(e: Throwable) {
        Log.logErrorWithCause(LocalitySearchPresenter.TAG, "Error when retrieving city label", e)
    }
}
