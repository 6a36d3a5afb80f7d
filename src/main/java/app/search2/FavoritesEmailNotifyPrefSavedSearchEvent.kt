/*
 * TextListing event whose companion holds one shared instance for Favorites, Clicked,
 * EmailNotifyPrefSavedSearch, the email notification preference of a saved search.
 */
package app.search2

import app.listing.TextListing

class FavoritesEmailNotifyPrefSavedSearchEvent(
    section: String,
    action: String,
    label: String?
) : TextListing(section, action, label) {

    companion object {
        val EMAIL_NOTIFY_PREF_SAVED_SEARCH = FavoritesEmailNotifyPrefSavedSearchEvent(
            section = "Favorites",
            action = "Clicked",
            label = "EmailNotifyPrefSavedSearch"
        )
    }
}
