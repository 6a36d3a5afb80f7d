/*
 * Fixed-text event; outside this module RECENT_ADS is the only instance obtainable.
 */
package app.home.analytics

import app.listing.TextListing

/**
 * Internal constructor and final class keep other modules from building variants.
 */
class HomeRecentAdsClickedEvent internal constructor(summary: String, subtitle: String?, title: String?) : TextListing(summary, subtitle, title) {
    companion object {
        @JvmField
        val RECENT_ADS = HomeRecentAdsClickedEvent("Homepage", "Clicked", "Recent Ads")
    }
}
