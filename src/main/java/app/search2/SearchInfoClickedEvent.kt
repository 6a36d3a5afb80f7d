package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing.ListingWithData

/**
 * Event for a click on a search summary; data returns the required, non-null entryPoint.
 */
class SearchInfoClickedEvent(
    val searchInfo: SearchInfo,
    override val entryPoint: EntryPoint
) : ListingWithData {
    override val data: EntryPoint
        get() = entryPoint
}
