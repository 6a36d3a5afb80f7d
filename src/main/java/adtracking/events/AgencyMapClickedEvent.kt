/*
 * Singleton text listing built from three fixed strings: Detail, Clicked and Agency Map.
 */
package adtracking.events

import app.listing.TextListing

object AgencyMapClickedEvent : TextListing("Detail", "Clicked", "Agency Map")
