/*
 * Fixed-text event; outside this module RECENT_SEARCHES is the only instance obtainable.
 */
package app.home.analytics

import app.listing.TextListing

/**
 * Internal constructor and final class keep other modules from building variants.
 */
class HomeRecentSearchesClickedEvent internal constructor(summary: String, subtitle: String?, title: String?) : TextListing(summary, subtitle, title) {
    companion object {
        @JvmField
        val RECENT_SEARCHES = HomeRecentSearchesClickedEvent("Homepage", "Clicked", "Recent Searches")
    }
}
