package results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import messaging.thread.detail.MessagingThreadDetailFragment

/**
 * Adds the photo or video just taken, saved at the view model's capturedMediaUri, to the
 * conversation's attachments. A cancelled capture adds nothing.
 */
class CaptureResultCallback(
    private val fragment: MessagingThreadDetailFragment,
    private val requestCode: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = fragment.viewModel.capturedMediaUri ?: return
        fragment.viewModel.addAttachments(fragment.requireContext().contentResolver, listOf(uri))
    }
}
