package app.search2

import app.listing.TextListing

/**
 * Fired when a search whose status marks it as expired is opened from the searches list.
 */
object ExpiredSearchOpenedEvent :
    TextListing("Favorites", "Clicked", "ExpiredSearchOpened")
