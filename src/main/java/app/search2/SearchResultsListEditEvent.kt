package app.search2

import app.listing.TextListing

/**
 * TextListing event whose companion holds one shared instance, sent for Search, Clicked,
 * EditSearchResultsList when the results list is edited.
 */
class SearchResultsListEditEvent(
    section: String,
    action: String,
    label: String?
) : TextListing(section, action, label) {

    companion object {
        val EDIT_SEARCH_RESULTS_LIST = SearchResultsListEditEvent(
            section = "Search",
            action = "Clicked",
            label = "EditSearchResultsList"
        )
    }
}
