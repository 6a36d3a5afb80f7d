/*
 * A TextListing subclass whose companion holds one shared EMAIL_CLICKED instance with summary
 * Detail, subtitle Clicked and title Email.
 */
package zalroRia

import app.listing.TextListing

class EmailClickedEvent(
    summary: String?,
    subtitle: String?,
    title: String?
) : TextListing(summary, subtitle, title) {

    companion object {
        val EMAIL_CLICKED: EmailClickedEvent = EmailClickedEvent(
            summary = "Detail",
            subtitle = "Clicked",
            title = "Email",
        )
    }
}
