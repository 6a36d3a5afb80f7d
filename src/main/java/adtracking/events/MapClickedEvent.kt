/*
 * Singleton text listing built from three fixed strings: Detail, Clicked and Map.
 */
package adtracking.events

import app.listing.TextListing

object MapClickedEvent : TextListing("Detail", "Clicked", "Map")
