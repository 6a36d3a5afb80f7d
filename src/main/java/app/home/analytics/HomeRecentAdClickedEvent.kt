/*
 * Title counts from one: position 0 yields "RecentAd - 1".
 */
package app.home.analytics

import app.listing.TextListing

data class HomeRecentAdClickedEvent(val position: Int) : TextListing("Homepage", "Clicked", "RecentAd - ${position + 1}")
