/*
 * TextListing subclass; its shared BLACKLISTED_ADS instance has summary Menu, subtitle Clicked and
 * title Blacklisted Ads.
 */
package analytics2

import app.listing.TextListing

class BlacklistedAdsMenuEvent(summary: String, subtitle: String, title: String) : TextListing(summary, subtitle, title) {

    companion object {
        val BLACKLISTED_ADS = BlacklistedAdsMenuEvent("Menu", "Clicked", "Blacklisted Ads")
    }
}
