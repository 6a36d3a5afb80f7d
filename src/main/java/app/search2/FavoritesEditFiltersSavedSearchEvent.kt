/*
 * TextListing event whose companion holds one shared instance, sent for Favorites, Clicked,
 * EditFiltersSavedSearch when saved-search filters are edited.
 */
package app.search2

import app.listing.TextListing

class FavoritesEditFiltersSavedSearchEvent(
    section: String,
    action: String,
    label: String?
) : TextListing(section, action, label) {

    companion object {
        val EDIT_FILTERS_SAVED_SEARCH = FavoritesEditFiltersSavedSearchEvent(
            section = "Favorites",
            action = "Clicked",
            label = "EditFiltersSavedSearch"
        )
    }
}
