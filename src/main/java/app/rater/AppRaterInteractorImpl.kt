/*
 * Implements the interactor by passing both actions to the rater delegate and by wrapping itself
 * in a SubscriptionAction that reads ratingPolicy when run.
 */
package app.rater

import app.apprater.AppRaterDelegate
import app.core.ProviderId
import app.review.AppReviewInfo
import app.review.ReviewFlowRequester
import j40.j_2
import raterstorage.AppRaterDelegateImpl

class AppRaterInteractorImpl(
    ratingPolicy: RatingReminderPolicy,
    reviewFlowRequester: ReviewFlowRequester,
    appRaterDelegate: AppRaterDelegateImpl,
    providerId: ProviderId,
) : AppRaterInteractor {

    val ratingPolicy: RatingPolicy = ratingPolicy
    private val appRaterDelegate: AppRaterDelegate = appRaterDelegate

    override fun rateApp() {
        appRaterDelegate.resetPromptTime()
    }

    override fun remindLater() {
        appRaterDelegate.markRatingDone()
    }

    /**
     * Kind 0 selects the rating branch; the policy is checked each time c runs, not when this
     * method is called.
     */
    override fun observeShouldShowRating(): j_2<AppReviewInfo> = j_2.c(
        SubscriptionAction(target = this, kind = 0)
    )
}
