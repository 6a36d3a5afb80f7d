package app.main

import j40.y_2
import logging.Log2
import app.review.AppReviewInfo

/**
 * Passes the in-app review info to the view of the [MainPresenter].
 */
class AppReviewSubscriber(private val presenter: MainPresenter) : y_2<AppReviewInfo>() {

    override fun b() = Unit
    override fun onError(e: Throwable) {
        Log2.logThrowable("MainPresenter", e)
    }

    override fun d(appReviewInfo: AppReviewInfo) {
        // Without a review object, the ads list is shown instead of a review prompt.
        if (appReviewInfo.review != null) {
            presenter.view.requestReview(appReviewInfo)
        } else {
            presenter.view.showAdsList()
        }
    }
}
