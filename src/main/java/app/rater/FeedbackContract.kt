/*
 * Launches the send-feedback screen through the Activity Result API and reduces its outcome to one
 * success flag. The FeedbackInput value does not shape the intent.
 */
package app.rater

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.main.BaseActivity
import feedback.FeedbackInput
import it.mivenia.android.feedback.presentation.SendFeedbackActivity

/**
 * ActivityResultContract for the feedback Activity flow
 */
internal class FeedbackContract : ActivityResultContract<FeedbackInput, SendFeedbackResultOutput>() {
    override fun createIntent(context: Context, input: FeedbackInput): Intent {
        return BaseActivity.createIntent(context, SendFeedbackActivity::class.java)
    }

    /**
     * Only RESULT_OK gives isValid true. A cancelled screen or any other code gives false, and the
     * returned intent is never read.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): SendFeedbackResultOutput {
        return SendFeedbackResultOutput(isValid = resultCode == Activity.RESULT_OK)
    }
}
