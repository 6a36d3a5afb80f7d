/*
 * TextListing event whose companion holds one shared instance, sent for List, Removed, Search when
 * a search is removed.
 */
package app.search2

import app.listing.TextListing

class ListRemovedSearchEvent(
    section: String,
    action: String,
    label: String?
) : TextListing(section, action, label) {

    companion object {
        val LIST_REMOVED_SEARCH = ListRemovedSearchEvent(
            section = "List",
            action = "Removed",
            label = "Search"
        )
    }
}
