package app.inappreview

import android.app.Activity
import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import app.review.AppReviewInfo
import app.review.ReviewFlowRequester
import sd.d_2
import sd.e_2

class ReviewFlowLauncher(private val reviewManager: e_2) : ReviewFlowRequester {

    override fun requestReviewFlow(
        activity: Activity,
        reviewInfo: AppReviewInfo,
    ): ReviewTask {
        // Throws ClassCastException unless review holds a Play Core ReviewInfo.
        val playReviewInfo = reviewInfo.review as ReviewInfo

        when {
            // When b() is true, no dialog starts and an already-successful task is returned.
            playReviewInfo.b() ->
                return ReviewTask(Tasks.forResult(null))
        }

        // The review dialog is shown through Play Core's wrapper activity.
        val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
        intent.putExtra("confirmation_intent", playReviewInfo.a())

        // Hands the caller's system UI visibility flags to the wrapper activity.
        intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)

        val completionSource = TaskCompletionSource<Void>()

        // Receives the dialog's result and completes the completion source.
        val receiver = reviewManager.let { manager ->
            manager.a.let { handler ->
                d_2(handler, completionSource)
            }
        }
        intent.putExtra(
            "result_receiver",
            receiver,
        )

        activity.startActivity(intent)

        // Completes when the receiver gets the dialog's result, not when startActivity returns.
        return ReviewTask(completionSource.task)
    }
}
