/*
 * Records the add-attachment click, then shows a new AttachmentsBottomSheet on the fragment's
 * parent fragment manager under a fixed tag.
 */
package messaging.thread.detail

import app.messaging.analytics.AddAttachmentMessagingClick

internal class ShowFilesDialogAction(private val fragment: MessagingThreadDetailFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.tracker.track(AddAttachmentMessagingClick.event)
        AttachmentsBottomSheet()
            .show(fragment.parentFragmentManager, "BottomSheetFilesDialog")
    }
}
