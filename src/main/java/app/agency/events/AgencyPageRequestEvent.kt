/*
 * Carries one page request for an agency's listings with its filter, page, page size and count.
 * Its entry point is required and non-null.
 */
package app.agency.events

import app.analytics2.EntryPoint
import app.listing.Listing
import app.search2.SearchInfo

class AgencyPageRequestEvent(
    val agencyId: String,
    val pageFilter: SearchInfo,
    val page: Int,
    val pageSize: Int,
    val count: Int,
    override val entryPoint: EntryPoint
): Listing.ListingWithData {
    override val data: EntryPoint
        get() = entryPoint
}
