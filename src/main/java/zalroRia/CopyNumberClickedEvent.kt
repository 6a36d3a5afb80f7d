/*
 * A TextListing subclass with one shared companion instance, COPY_NUMBER_CLICKED, whose summary,
 * subtitle and title are fixed to Detail, Clicked and Copy Number.
 */
package zalroRia

import app.listing.TextListing

class CopyNumberClickedEvent(summary: String?,
    subtitle: String?,
    title: String?
    ) : TextListing(summary, subtitle, title) {
    companion object {
        val COPY_NUMBER_CLICKED: CopyNumberClickedEvent = CopyNumberClickedEvent(
            summary = "Detail",
            subtitle = "Clicked",
            title = "Copy Number",
        )
    }
}
