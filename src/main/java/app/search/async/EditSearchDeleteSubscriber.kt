/*
 * Subscriber for a search deletion on EditSearchPresenter: onStart shows the search as removed
 * before any result arrives, onNext logs the returned number and onError logs the failure.
 */
package app.search.async

import reactive.BaseSubscriber
import logging.Log2

internal class EditSearchDeleteSubscriber(
    private val presenter: EditSearchPresenter,
) : BaseSubscriber<Int>() {

    override fun onStart() {
        presenter.view.showRemovedSearch(presenter.search.id)
    }

    override fun onNext(extra: Int) {
        Log2.debug("EditSearchPresenter", "Search deleted with success: %d", (extra as Number).toInt())
    }

    override fun onError(throwable: Throwable) {
        Log2.logErrorWithCause("EditSearchPresenter", "Error when deleting search", throwable)
    }
}
