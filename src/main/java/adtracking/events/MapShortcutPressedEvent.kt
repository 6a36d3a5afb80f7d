/*
 * Event for pressing a map shortcut, carrying the search info and the shortcut source, which
 * defaults to FromDrawOnMap. data returns the entry point, which defaults to SearchResultsMap.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.analytics2.MapShortcutEntryPoint
import app.listing.Listing
import app.search2.SearchInfo

data class MapShortcutPressedEvent(
    val searchInfo: SearchInfo,
    val mapShortcutEntryPoint: MapShortcutEntryPoint = MapShortcutEntryPoint.FromDrawOnMap,
    override val entryPoint: EntryPoint? = EntryPoint.SearchResultsMap
) : Listing.ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint

}
