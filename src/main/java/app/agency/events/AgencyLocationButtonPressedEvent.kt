package app.agency.events

import app.analytics2.EntryPoint
import app.listing.Listing

data class AgencyLocationButtonPressedEvent(
    val agencyId: String,
    override val entryPoint: EntryPoint? = EntryPoint.ObneVan
) : Listing.ListingWithData {

    /**
     * ObneVan unless the caller passes another entry point or null.
     */
    override val data: EntryPoint?
        get() = entryPoint
}
