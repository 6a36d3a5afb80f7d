/*
 * Event for sharing an ad, passing the chosen app name as the last value.
 */
package adtracking.events

import app.listing.TextListing

data class AdSharedEvent(val appName: String): TextListing("ShareAd", "Clicked", appName)
