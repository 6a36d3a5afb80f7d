/*
 * Filter-applied event carrying the search, an optional result count and an AlertFrequency change;
 * data returns entryPoint.
 */
package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing.ListingWithData

class SearchFilterAppliedEvent(
    val searchInfo: SearchInfo,
    val resultNumber: Int?,
    val filterChange: AlertFrequency,
    override val entryPoint: EntryPoint?
) : ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint
}
