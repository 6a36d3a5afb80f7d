/*
 * Fixed tracking event for sending an error report from the detail screen.
 */
package adtracking.events

import app.listing.TextListing

object DetailErrorReportSentEvent: TextListing("Detail", "Sent", "Error Report")
