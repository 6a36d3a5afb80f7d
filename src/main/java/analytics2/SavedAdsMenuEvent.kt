/*
 * TextListing subclass; its shared SAVED_ADS instance has summary Menu, subtitle Clicked and title
 * Saved Ads.
 */
package analytics2

import app.listing.TextListing

class SavedAdsMenuEvent(summary: String, subtitle: String, title: String) : TextListing(summary, subtitle, title) {

    companion object {
        val SAVED_ADS = SavedAdsMenuEvent("Menu", "Clicked", "Saved Ads")
    }
}
