package it.mivenia.android.domain

import app.rater.AppRaterInteractor
import app.review.AppReviewInfo
import j40.j_2

/**
 * Tells whether the app rater (or the in-app review) should be shown now.
 */
class AppRaterUseCase(private val interactor: AppRaterInteractor) : BaseUseCase<AppReviewInfo>(0) {

    override fun createObservable(): j_2<AppReviewInfo> = interactor.observeShouldShowRating()
}
