package app.search2

import app.listing.TextListing

/**
 * Fired when the search results list must be updated
 *
 */
object UpdateSearchResultsListEvent :
    TextListing("Favorites", "Clicked", "UpdateSearchResultsList")
