/*
 * Analytics event object for deleting every recent search in one action.
 */
package app.search2

import app.listing.TextListing

object DeleteAllRecentSearchesEvent :
    TextListing("Recent Searches", "Clicked", "RecentsDeleteAllSearches")
