/*
 * Handles the Boolean outcome of saving a recent locality. d ignores the value and moves the
 * camera to the suggestion's location, b does nothing, and errors are only logged.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import j40.y_2
import logging.Log2

internal class SaveRecentLocalitySubscriber(
    private val presenter: LocalitySearchPresenter,
    private val suggestion: LocalitySearchSuggestion
) : y_2<Boolean>() {

    override fun b() = Unit

    override fun d(result: Boolean) {
        presenter.resultCallback.onZoneCameraSelected(suggestion.location, null, null)
    }

    override fun onError(e: Throwable) {
        Log2.logErrorWithCause("LocalitySearchPresenter", "Error when saving recent locality", e)
    }

}
