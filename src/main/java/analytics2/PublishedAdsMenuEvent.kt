/*
 * TextListing subclass; its shared PUBLISHED_ADS instance has summary Menu, subtitle Clicked and
 * title Published Ads.
 */
package analytics2

import app.listing.TextListing

class PublishedAdsMenuEvent(summary: String, subtitle: String, title: String) : TextListing(summary, subtitle, title) {

    companion object {
        val PUBLISHED_ADS = PublishedAdsMenuEvent("Menu", "Clicked", "Published Ads")
    }
}
