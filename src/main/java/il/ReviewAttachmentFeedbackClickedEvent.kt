/*
 * A `TextListing` subclass with one shared instance whose fixed title, subtitle and summary mark
 * the attachment feedback modal click.
 */
package il

import app.listing.TextListing

class ReviewAttachmentFeedbackClickedEvent(title: String, subtitle: String, summary: String) : TextListing(title, subtitle, summary) {

    companion object {
        val ATTACHMENT_FEEDBACK_CLICKED = ReviewAttachmentFeedbackClickedEvent("Review-Modal", "Clicked", "AttachmentFeedbackModal")
    }
}
