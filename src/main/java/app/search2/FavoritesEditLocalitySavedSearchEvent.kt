/*
 * TextListing event whose companion holds one shared instance, sent for Favorites, Clicked,
 * EditLocalitySavedSearch when a saved search's locality is edited.
 */
package app.search2

import app.listing.TextListing

class FavoritesEditLocalitySavedSearchEvent(
    section: String,
    action: String,
    label: String?
) : TextListing(section, action, label) {

    companion object {
        val EDIT_LOCALITY_SAVED_SEARCH = FavoritesEditLocalitySavedSearchEvent(
            section = "Favorites",
            action = "Clicked",
            label = "EditLocalitySavedSearch"
        )
    }
}
