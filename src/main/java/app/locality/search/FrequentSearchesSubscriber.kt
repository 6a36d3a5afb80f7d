/*
 * Reports the result of removing a suggestion. d logs the Boolean it receives, b checks the
 * presenter's already shortened list and switches the view to its empty state when nothing is
 * left, and errors are only logged.
 */
package app.locality.search

import logging.Log2

class FrequentSearchesSubscriber(
    private val presenter: FrequentLocalitiesPresenter
) : j40.y_2<Boolean>() {

    override fun onError(e: Throwable) {
        Log2.logErrorWithCause(
            "FrequentSearchesPresenter",
            "Error when retrieving search list, onError:",
            e
        )
    }

    override fun b() {
        val container = presenter.listContainer.searchSuggestionList
        val view = presenter.view
        if (container.isEmpty()) {
            view.showEmptyState()
            view.hideResults()
        }
        view.hideLoadingIndicator()
    }

    override fun d(t: Boolean) {
        Log2.debug("FrequentSearchesPresenter", "Recent searches deleted %b", t!!)
    }
}
