/*
 * Title counts from one: position 0 yields "SavedAd - 1".
 */
package app.home.analytics

import app.listing.TextListing

data class HomeSavedAdClickedEvent(val position: Int) : TextListing("Homepage", "Clicked", "SavedAd - ${position + 1}")
