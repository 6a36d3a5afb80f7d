/*
 * Bundles search info, an optional result count, an alert frequency and an optional entry point
 * into one listing event.
 */
package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing.ListingWithData

/**
 * Mirrors SearchFilterAppliedEvent field for field.
 */
class SearchFilterResetEvent(
    val searchInfo: SearchInfo,
    val resultNumber: Int?,
    val filterChange: AlertFrequency,
    override val entryPoint: EntryPoint?
) : ListingWithData {
    /**
     * Returns the entry point itself, so data is null whenever entryPoint is.
     */
    override val data: EntryPoint?
        get() = entryPoint
}
