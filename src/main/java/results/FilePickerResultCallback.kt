package results

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import messaging.thread.detail.MessagingThreadDetailFragment

/**
 * Adds the files picked for the conversation (one, or several through clip data) to its
 * attachments. A cancelled pick adds nothing.
 */
class FilePickerResultCallback(
    private val fragment: MessagingThreadDetailFragment,
    private val requestCode: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        val clipData = data.clipData
        val uris: List<Uri> = if (clipData != null) {
            (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }
        } else {
            listOfNotNull(data.data)
        }
        fragment.viewModel.addAttachments(fragment.requireContext().contentResolver, uris)
    }
}
