/*
 * Saved Searches click in Favorites with fixed texts; it also carries searchEnabled, and data
 * returns the non-null entryPoint.
 */
package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing
import app.listing.Listing.ListingWithData
import app.listing.TextListing

class SavedSearchesClickedEvent(
    val searchEnabled: Boolean,
    override val entryPoint: EntryPoint
) : TextListing("Favorites", "Clicked", "Saved Searches"), Listing, ListingWithData {
    override val data: EntryPoint
        get() = entryPoint
}
