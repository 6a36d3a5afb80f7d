/*
 * Fixed tracking event for a click on the detail screen's map mode.
 */
package adtracking.events

import app.listing.TextListing

object DetailMapModeClickedEvent: TextListing("Detail", "Clicked", "Map mode")
