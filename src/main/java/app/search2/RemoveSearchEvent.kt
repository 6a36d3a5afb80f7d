/*
 * Analytics event object for clicking to remove a saved search.
 */
package app.search2

import app.listing.TextListing

object RemoveSearchEvent :
    TextListing("Favorites", "Clicked", "RemoveSearch")
