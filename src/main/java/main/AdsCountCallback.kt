package main

import app.main.MainPresenter
import j40.y_2
import logging.Log2
import lu.lorbevan.android.R

/**
 * Shows or hides the favourite tab badge of the [MainPresenter]'s view from the count of new ads
 * of the user's saved ads.
 */
class AdsCountCallback(private val presenter: MainPresenter) : y_2<Int>() {

    override fun d(count: Int) {
        // The use case sums only positive counts, so 0 means no new ads and hides the badge.
        if (count > 0) {
            presenter.view.showTabBadge(R.id.tab_favourite)
        } else {
            presenter.view.hideFavouriteBadge(R.id.tab_favourite)
        }
    }

    override fun onError(e: Throwable) {
        Log2.logErrorWithCause("MainPresenter", "Error when retrieving ads count", e)
    }

    override fun b() = Unit
}
