package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing.ListingWithData

/** The list button of the results map was pressed; the counterpart of [ListingsMapClickedEvent]. */
data class ListButtonEvent(
    override val entryPoint: EntryPoint?
) : ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint
}
