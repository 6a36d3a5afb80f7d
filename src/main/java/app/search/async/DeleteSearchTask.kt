/*
 * Subscriber for deleting a search: the view removes the search as soon as the request starts,
 * without waiting for a result, and failures are only logged.
 */
package app.search.async

import it.mivenia.android.search.data.entity.Search
import logging.Log2
import reactive.BaseSubscriber

class DeleteSearchTask(private val presenter: EditSearchPresenter) : BaseSubscriber<Search>() {

    override fun onStart() {
        presenter.view.showRemovedSearch(presenter.search.id)
    }

    override fun onNext(success: Search) {}

    override fun onError(e: Throwable?) {
        Log2.logErrorWithCause("EditSearchPresenter", "Error when deleting search", e)
    }
}
