/*
 * Sealed contract for a results state: the search, its result count and paging, its filters as
 * ListingIdInfo, and whether it is a saved search; it is also a ListingWithData.
 */
package app.search2

import adtracking.events.ListingIdInfo
import app.listing.Listing.ListingWithData

sealed interface SearchListingsState : ListingWithData {
    val searchInfo: SearchInfo
    val resultCount: Int
    val pageSize: Int
    val pageOffset: Int
    val filters: List<ListingIdInfo>
    val isSavedSearch: Boolean
}
