/*
 * TextListing event whose shared instance uses the Shown action rather than Clicked: Search,
 * Shown, SaveModal.
 */
package app.search2

import app.listing.TextListing

class SaveModalShownEvent(
    section: String,
    action: String,
    label: String?
) : TextListing(section, action, label) {

    companion object {
        val SAVE_MODAL = SaveModalShownEvent(
            section = "Search",
            action = "Shown",
            label = "SaveModal"
        )
    }
}
