/*
 * Saved-list event like SearchSavedEvent but without the analytics map or dialog trigger. Its
 * texts are Search, Saved, List, data returns entryPoint, and as a plain class it compares by
 * identity.
 */
package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing.ListingTexts
import app.listing.Listing.ListingWithData

class SearchSavedListEvent(
    val searchInfo: SearchInfo,
    val resultNumber: Int?,
    val activeSearchEnabled: Boolean,
    val filterState: AlertFrequency,
    override val entryPoint: EntryPoint?
) : ListingTexts, ListingWithData {
    override val title: String
        get() = "Search"
    override val subtitle: String
        get() = "Saved"
    override val summary: String
        get() = "List"
    override val data: EntryPoint?
        get() = entryPoint
}
