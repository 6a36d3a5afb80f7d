/*
 * Singleton text listing built from three fixed strings: Recent Ads, Clicked and
 * RecentsDeleteAllAds.
 */
package adtracking.events

import app.listing.TextListing

object RecentAdsDeleteAllEvent : TextListing("Recent Ads", "Clicked", "RecentsDeleteAllAds")
