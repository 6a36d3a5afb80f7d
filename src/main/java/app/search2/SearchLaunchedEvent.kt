package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing.ListingWithData

/**
 * Event for a launched search; being a data class, it compares searchInfo and entryPoint.
 */
data class SearchLaunchedEvent(
    val searchInfo: SearchInfo,
    override val entryPoint: EntryPoint?
) : ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint
}
