package app.search2

import app.listing.TextListing

/**
 * Fired when recent searches are clicked
 *
 */
object RecentSearchesEvent :
    TextListing("Recent Searches", "Clicked", "RecentsSearches")
