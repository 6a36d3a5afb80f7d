package zalroRia

import app.listing.TextListing

/**
 * The visit request sent from the detail's contact form.
 */
object VisitRequestSentDetail : TextListing("Detail", "Sent", "Visit Request")
