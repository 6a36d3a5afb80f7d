/*
 * Search-saved event carrying the search, its optional analytics map and result count, the active
 * flag, an AlertFrequency and the SaveDialogTrigger. Its texts are fixed to Search, Saved, Search
 * and data returns entryPoint. Data-class equality covers all of these.
 */
package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing.ListingTexts
import app.listing.Listing.ListingWithData

data class SearchSavedEvent(
    val searchInfo: SearchInfo,
    val searchAnalytics: Map<String, Any>?,
    val resultNumber: Int?,
    val activeSearchEnabled: Boolean,
    val searchNotificationFlag: AlertFrequency,
    val showSaveDialogTrigger: SaveDialogTrigger,
    override val entryPoint: EntryPoint?
) : ListingTexts, ListingWithData {
    override val title: String
        get() = "Search"
    override val subtitle: String
        get() = "Saved"
    override val summary: String
        get() = "Search"
    override val data: EntryPoint?
        get() = entryPoint
}
