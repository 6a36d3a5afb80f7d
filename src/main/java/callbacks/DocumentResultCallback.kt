package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import messaging.thread.detail.MessagingThreadDetailFragment

/**
 * Result of the report-user screen opened from the conversation: the conversation passes whether
 * the user was reported on through the view model's finishFlow.
 */
class DocumentResultCallback(
    private val fragment: MessagingThreadDetailFragment,
    private val requestCode: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        fragment.viewModel.finishFlow.tryEmit(result.resultCode == Activity.RESULT_OK)
    }
}
