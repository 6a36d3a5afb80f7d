/*
 * TextListing event whose companion holds one shared instance, sent for Favorites, Clicked,
 * OpenSavedSearch when a saved search is opened.
 */
package app.search2

import app.listing.TextListing

class FavoritesOpenSavedSearchEvent(
    section: String,
    action: String,
    label: String?
) : TextListing(section, action, label) {

    companion object {
        val OPEN_SAVED_SEARCH = FavoritesOpenSavedSearchEvent(
            section = "Favorites",
            action = "Clicked",
            label = "OpenSavedSearch"
        )
    }
}
