/*
 * Declares two rating actions and a method returning j_2 of AppReviewInfo.
 */
package app.rater

import app.review.AppReviewInfo
import j40.j_2

interface AppRaterInteractor {

    fun rateApp()

    fun remindLater()

    fun observeShouldShowRating(): j_2<AppReviewInfo>
}
