package profile

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import profile.login.LoginFailureListener
import profile.login.SilentLoginResultOutput
import fragmentresult.deliver
import app.rater.SendFeedbackResultOutput

/**
 * kind picks how the untyped result is cast. 0 expects a SendFeedbackResultOutput, and any other
 * value a nullable SilentLoginResultOutput. A mismatch throws ClassCastException.
 */
class FeedbackLoginCallback(
    private val owner: ProfileFragment,
    private val kind: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> onResult((result as SendFeedbackResultOutput))
            else -> onResult((result as SilentLoginResultOutput?))
        }
    }

    private fun onResult(result: SendFeedbackResultOutput) {
        if (result.isValid) {
            deliver(Bundle(), owner, "SEND_FEEDBACK_KEY")
        }
    }

    private fun onResult(result: SilentLoginResultOutput?) {
        val activity = owner.activity

        // A null or invalid result, or a detached fragment, does nothing.
        if (result != null && result.isValid && activity is LoginFailureListener) {
            activity.onLoginFailed()
        }
    }

}
