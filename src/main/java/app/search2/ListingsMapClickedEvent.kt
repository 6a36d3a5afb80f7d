/*
 * Listing event for a click on the map; its data property returns the nullable entryPoint.
 */
package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing.ListingWithData

data class ListingsMapClickedEvent(
    override val entryPoint: EntryPoint?
) : ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint
}
