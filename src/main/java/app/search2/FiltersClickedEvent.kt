/*
 * TextListing event whose companion holds one shared instance, sent for Search, Clicked, Filters.
 */
package app.search2

import app.listing.TextListing

class FiltersClickedEvent(
    section: String,
    action: String,
    label: String?
) : TextListing(section, action, label) {

    companion object {
        val FILTERS = FiltersClickedEvent(
            section = "Search",
            action = "Clicked",
            label = "Filters"
        )
    }
}
