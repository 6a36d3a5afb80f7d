package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing.ListingWithData

/**
 * Same fields as SearchFilterResetEvent; tracked when a saved search is edited and its filters
 * are kept.
 */
class SearchFilterKeptEvent(
    val searchInfo: SearchInfo,
    val resultNumber: Int?,
    val filterChange: AlertFrequency,
    override val entryPoint: EntryPoint?
) : ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint
}
