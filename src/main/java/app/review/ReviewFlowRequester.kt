/*
 * Contract for starting an in-app review flow from an Activity with previously obtained review
 * info.
 */
package app.review

import android.app.Activity

import app.inappreview.ReviewTask

public interface ReviewFlowRequester {

    public fun requestReviewFlow(activity: Activity, reviewInfo: AppReviewInfo): ReviewTask
}
