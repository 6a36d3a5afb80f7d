package app.main

import j40.y_2
import logging.Log2
import lu.lorbevan.android.R

/**
 * Shows or hides the favourite tab badge of the [MainPresenter]'s view from the push count.
 */
class PushCountSubscriber(private val presenter: MainPresenter) : y_2<Int?>() {

    override fun d(count: Int?) {
        // Any positive count shows the favourite tab badge; zero, a negative or no count hides it.
        if (count != null && count > 0) {
            presenter.view.showTabBadge(R.id.tab_favourite)
        } else {
            presenter.view.hideFavouriteBadge(R.id.tab_favourite)
        }
    }

    override fun onError(e: Throwable) {
        Log2.logErrorWithCause("MainPresenter", "Error when retrieving push count", e)
    }

    override fun b() = Unit
}
