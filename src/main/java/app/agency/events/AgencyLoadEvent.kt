package app.agency.events

import app.analytics2.EntryPoint
import app.listing.Listing
import app.search2.FilterInfo

/**
 * Only agencyId is non-null text; typologies and listingsId may be empty, and entryPoint defaults
 * to ObneVan.
 */
data class AgencyLoadEvent(
    val agencyId: String,
    val courtId: String?,
    val agencyName: String?,
    val courtName: String?,
    val agencyProvince: String?,
    val agencyCity: String?,
    val contract: String?,
    val typologies: List<FilterInfo>,
    val listingsId: List<String>,
    override val entryPoint: EntryPoint? = EntryPoint.ObneVan
) : Listing.ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint
}
