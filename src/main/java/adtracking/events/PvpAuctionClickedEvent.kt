/*
 * Singleton text listing built from three fixed strings: Detail, Clicked and Prenota Asta Pvp.
 */
package adtracking.events

import app.listing.TextListing

object PvpAuctionClickedEvent : TextListing("Detail", "Clicked", "Prenota Asta Pvp")
