package app.search2

import app.listing.TextListing

/**
 * Fired when the action to edit saved searches list is triggered
 *
 */
object EditSavedSearchListEvent :
    TextListing("Favorites", "Clicked", "EditSavedSearchList")
