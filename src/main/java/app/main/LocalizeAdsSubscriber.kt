/*
 * Routes the localization stream to the presenter's view. d ignores each count and g calls
 * onAdsLocalized. onError and b both hide the ads progress, and only b also shows the error state.
 */
package app.main

import j40.y_2
import logging.Log2

/**
 * Updates the view of the [MainPresenter] while ads are localized.
 */
class LocalizeAdsSubscriber(private val presenter: MainPresenter) : y_2<Int>() {

    override fun d(count: Int) = Unit
    override fun onError(e: Throwable) {
        Log2.logErrorWithCause("MainPresenter", "Failed to localize ads", e)
        presenter.view.hideAdsProgress()
    }

    override fun g() {
        presenter.view.onAdsLocalized()
    }

    override fun b() {
        presenter.view.hideAdsProgress()
        presenter.view.showErrorState()
    }
}
