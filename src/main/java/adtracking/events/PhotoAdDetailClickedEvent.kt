/*
 * Singleton text listing built from three fixed strings: Detail, Clicked and PhotoAdDetail.
 */
package adtracking.events

import app.listing.TextListing

object PhotoAdDetailClickedEvent : TextListing("Detail", "Clicked", "PhotoAdDetail")
