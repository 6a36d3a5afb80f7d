package messagingtracking

import app.listing.TextListing

/**
 * Tracking events of the report-user screen.
 */
object ReportEvents {
    /** The report form was submitted. */
    object submit : TextListing("Messaging", "Sent", "Report User")
}
