package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing.ListingWithData

/**
 * Event for a selected search summary; unlike the clicked event, its entryPoint may be null.
 */
class SearchInfoSelectedEvent(
    val searchInfo: SearchInfo,
    override val entryPoint: EntryPoint?
) : ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint
}
