/*
 * A TextListing subclass whose companion holds one shared EMAIL_SENT instance with summary Detail,
 * subtitle Sent and title Email.
 */
package zalroRia

import app.listing.TextListing

class EmailSentEvent(summary: String?,
    subtitle: String?,
    title: String?
) : TextListing(summary, subtitle, title) {
    companion object {
        val EMAIL_SENT: EmailSentEvent = EmailSentEvent(
            summary = "Detail",
            subtitle = "Sent",
            title = "Email",
        )
    }
}
