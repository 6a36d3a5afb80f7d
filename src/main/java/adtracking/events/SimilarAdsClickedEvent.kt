/*
 * Singleton text listing built from three fixed strings: Detail, Clicked and Similar ads.
 */
package adtracking.events

import app.listing.TextListing

object SimilarAdsClickedEvent : TextListing("Detail", "Clicked", "Similar ads")
