/*
 * Data record of search info, a login flag, a chip position and a filter name; entryPoint is
 * nullable and has no default.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.Listing
import app.search2.SearchInfo

data class ChipFilterSelectedEvent(
    val searchInfo: SearchInfo,
    val isUserLogged: Boolean,
    val position: Int,
    val filterName: String,
    override val entryPoint: EntryPoint?,
) : Listing.ListingWithData
