package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing

/**
 * A page of the map's listings was shown: the results count ([filterPanel]), the page
 * ([pageNr]) and how many pages there are.
 */
data class MapListingsShownEvent(
    val search: SearchInfo,
    val filterPanel: Int,
    val pageNr: Int,
    val totalPages: Int,
    override val entryPoint: EntryPoint?
) : Listing.ListingWithData {
    // The tracker reads the search, results count and page under these names.
    val searchInfo: SearchInfo get() = search
    val resultCount: Int get() = filterPanel
    val currentPage: Int get() = pageNr
}
