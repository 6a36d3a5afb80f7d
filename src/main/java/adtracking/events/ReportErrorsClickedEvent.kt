/*
 * Singleton text listing built from three fixed strings: Detail, Clicked and Report Errors.
 */
package adtracking.events

import app.listing.TextListing

object ReportErrorsClickedEvent : TextListing("Detail", "Clicked", "Report Errors")
