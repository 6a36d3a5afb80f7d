/*
 * Tracking event built on TextListing's section, action and label; the companion holds one
 * ready-made instance for Search, Clicked, Edit Selected Location.
 */
package app.search2

import app.listing.TextListing

class EditSelectedLocationEvent(
    section: String,
    action: String,
    label: String?
) : TextListing(section, action, label) {

    companion object {
        val EDIT_SELECTED_LOCATION = EditSelectedLocationEvent(
            section = "Search",
            action = "Clicked",
            label = "Edit Selected Location"
        )
    }
}
