/*
 * TextListing event whose companion holds one shared instance for Favorites, Clicked,
 * PushNotifyPrefSavedSearch, the push notification preference of a saved search.
 */
package app.search2

import app.listing.TextListing

class FavoritesPushNotifyPrefSavedSearchEvent(
    section: String,
    action: String,
    label: String?
) : TextListing(section, action, label) {

    companion object {
        val PUSH_NOTIFY_PREF_SAVED_SEARCH = FavoritesPushNotifyPrefSavedSearchEvent(
            section = "Favorites",
            action = "Clicked",
            label = "PushNotifyPrefSavedSearch"
        )
    }
}
