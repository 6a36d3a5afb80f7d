/*
 * TextListing subclass; its shared SEND_FEEDBACK instance has summary Menu, subtitle Clicked and
 * title Send Feedback.
 */
package analytics2

import app.listing.TextListing

class SendFeedbackMenuEvent(summary: String, subtitle: String, title: String) : TextListing(summary, subtitle, title) {

    companion object {
        val SEND_FEEDBACK = SendFeedbackMenuEvent("Menu", "Clicked", "Send Feedback")
    }
}
