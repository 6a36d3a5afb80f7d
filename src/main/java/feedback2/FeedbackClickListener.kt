package feedback2

import android.view.View
import il.ReviewAttachmentFeedbackClickedEvent

/**
 * Action 0 opens the image picker, and any other code submits the feedback.
 */
internal class FeedbackClickListener(val obj: SendFeedbackFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 ->{
                val instance = obj
                val viewModel = instance.viewModel
                // The click is tracked before the picker launches.
                viewModel.analyticsTracker.track(
                    ReviewAttachmentFeedbackClickedEvent.ATTACHMENT_FEEDBACK_CLICKED
                )
                instance.activityLauncher.launch("image/*", null)
            }

            else -> {
                val instance = obj
                instance.submitFeedback()
            }
        }
    }
}
