/*
 * The subscriber marks the received search with the push timestamp as text and exactly one new ad.
 * It then clears the presenter's pending search id and timestamp, stores the search as
 * currentSearch and only then hands it to the view. On error it logs a warning and shows the error
 * on the view.
 */
package app.main

import it.mivenia.android.search.data.entity.Search
import j40.y_2
import logging.Log2

/**
 * Opens the search retrieved from a push notification through the [MainPresenter].
 */
class PushSearchSubscriber internal constructor(
    private val presenter: MainPresenter,
    private val timestamp: Long,
) : y_2<Search>() {

    override fun d(search: Search) {
        search.notificationTimestamps = timestamp.toString()
        // These fields are set before the view receives the search. For example, timestamp 1700
        // becomes "1700".
        search.totNewAds = 1

        presenter.pendingSearchId = null
        presenter.pendingSearchTimestamp = null

        presenter.currentSearch = search
        presenter.view.openSearchFromPush(search)
    }

    override fun onError(e: Throwable) {
        Log2.warning("MainPresenter", "Error when retrieving search from push %s", e)
        presenter.view.showError(e)
    }

    override fun b() {
        Log2.debug("MainPresenter", "Search retrieved from push successfully")
    }
}
