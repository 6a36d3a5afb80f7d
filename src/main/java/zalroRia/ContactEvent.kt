package zalroRia

import app.listing.TextListing

/**
 * The ad detail showed the last message of a thread with the advertiser, sent or received.
 */
class ContactEvent(val direction: Direction) : TextListing(
    summary = "Detail",
    subtitle = if (direction == Direction.OUTGOING) "Sent" else "Received",
    title = "Last Message",
) {
    enum class Direction { INCOMING, OUTGOING }
}
