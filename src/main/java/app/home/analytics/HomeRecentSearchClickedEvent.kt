/*
 * Title counts from one: position 2 yields "RecentSearch - 3".
 */
package app.home.analytics

import app.listing.TextListing

data class HomeRecentSearchClickedEvent(val position: Int) : TextListing("Homepage", "Clicked", "RecentSearch - ${position + 1}")
