package app.inappreview

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import app.review.AppReviewInfo
import app.review.ReviewFlowRequester

class ReviewFlowLauncher(private val reviewManager: ReviewManager) : ReviewFlowRequester {

    override fun requestReviewFlow(
        activity: Activity,
        reviewInfo: AppReviewInfo,
    ): ReviewTask {
        // Throws ClassCastException unless review holds a Play Core ReviewInfo.
        val playReviewInfo = reviewInfo.review as ReviewInfo

        // Play's launchReviewFlow succeeds at once when no dialog is to be shown; otherwise it shows
        // the dialog through Play Core's wrapper activity and completes with the dialog's result.
        val task = reviewManager.launchReviewFlow(activity, playReviewInfo)

        // Completes when the receiver gets the dialog's result, not when startActivity returns.
        return ReviewTask(task)
    }
}
