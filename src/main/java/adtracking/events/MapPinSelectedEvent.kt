/*
 * Event for selecting a map pin. text and label expose the ad's remote id and rty, and either may
 * be null. data returns the entry point, which defaults to SearchResultsMap.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.LabeledListingBase
import app.search2.ListingsViewMode

data class MapPinSelectedEvent(
    val idRemote: String?,
    override val position: Int? = null,
    val origin: ListingsViewMode?,
    val rty: String?,
    override val entryPoint: EntryPoint? = EntryPoint.SearchResultsMap
) : LabeledListingBase() {
    override val data: EntryPoint?
        get() = entryPoint

    override val text get() = idRemote
    override val label get() = rty
}
