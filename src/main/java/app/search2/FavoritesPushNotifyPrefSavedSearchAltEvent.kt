/*
 * TextListing event whose shared instance has the same section, action and label as
 * FavoritesPushNotifyPrefSavedSearchEvent's, so the two differ only by class.
 */
package app.search2

import app.listing.TextListing

class FavoritesPushNotifyPrefSavedSearchAltEvent(
    section: String,
    action: String,
    label: String?
) : TextListing(section, action, label) {

    companion object {
        val PUSH_NOTIFY_PREF_SAVED_SEARCH_ALT = FavoritesPushNotifyPrefSavedSearchAltEvent(
            section = "Favorites",
            action = "Clicked",
            label = "PushNotifyPrefSavedSearch"
        )
    }
}
