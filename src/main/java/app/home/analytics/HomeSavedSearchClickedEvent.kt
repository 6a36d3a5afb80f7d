/*
 * Title counts from one: position 4 yields "SavedSearch - 5".
 */
package app.home.analytics

import app.listing.TextListing

data class HomeSavedSearchClickedEvent(val position: Int) : TextListing("Homepage", "Clicked", "SavedSearch - ${position + 1}")
