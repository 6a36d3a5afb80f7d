/*
 * Search back-to-home-page click with fixed texts; data returns the optional entryPoint, which is
 * null by default.
 */
package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing.ListingWithData
import app.listing.TextListing

data class ListingsBackClickedEvent(
    override val entryPoint: EntryPoint? = null
) : TextListing("Search", "Clicked", "BackToHomePage"), ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint
}
