/*
 * Holds a listing id and an enabled flag; unlike ListingFlagEvent, its entry point is always
 * AdDetail and not passed in.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.Listing

class ListingStateEvent(val listingId: String, val enabled: Boolean) : Listing, Listing.ListingWithData {
    override val entryPoint: EntryPoint = EntryPoint.AdDetail
}
