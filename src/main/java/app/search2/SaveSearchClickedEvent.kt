/*
 * TextListing event whose companion holds one shared instance, sent for Search, Clicked,
 * SaveSearch when a search is saved.
 */
package app.search2

import app.listing.TextListing

class SaveSearchClickedEvent(
    section: String,
    action: String,
    label: String?
) : TextListing(section, action, label) {

    companion object {
        val SAVE_SEARCH = SaveSearchClickedEvent(
            section = "Search",
            action = "Clicked",
            label = "SaveSearch"
        )
    }
}
