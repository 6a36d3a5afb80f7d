/*
 * Singleton text listing that uses the Recent Ads string twice around Clicked.
 */
package adtracking.events

import app.listing.TextListing

object RecentAdsClickedEvent : TextListing("Recent Ads", "Clicked", "Recent Ads")
