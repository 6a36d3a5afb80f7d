package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing

/**
 * The map's "search in this area" was pressed, at the map's zoom level ([score]).
 */
data class SearchInAreaEvent(
    val search: SearchInfo,
    val score: Float,
    override val entryPoint: EntryPoint?,
    val userLogged: Boolean
) : Listing.ListingWithData {
    // The tracker reads the search, zoom and login state under these names.
    val searchInfo: SearchInfo get() = search
    val zoomLevel: Float? get() = score
    val isUserLogged: Boolean get() = userLogged
}
