/*
 * Analytics event object for clicking the saved search email notification preference.
 */
package app.search2

import app.listing.TextListing

object EmailNotifyPrefSavedSearchEvent :
    TextListing("Favorites", "Clicked", "EmailNotifyPrefSavedSearch")
