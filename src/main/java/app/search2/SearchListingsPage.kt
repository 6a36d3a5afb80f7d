package app.search2

import adtracking.events.ListingIdInfo
import app.analytics2.EntryPoint

/**
 * A page of search results with its count, size, offset and filters. isSavedSearch is always false
 * here, data returns entryPoint, and analyticsParams stays private.
 */
class SearchListingsPage(
    override val searchInfo: SearchInfo,
    override val resultCount: Int,
    override val pageSize: Int,
    override val pageOffset: Int,
    override val filters: List<ListingIdInfo>,
    private val analyticsParams: Map<String, Any>,
    override val entryPoint: EntryPoint
) : SearchListingsState {
    override val isSavedSearch: Boolean = false
    override val data: EntryPoint
        get() = entryPoint
}
