package app.search2

import adtracking.events.ListingIdInfo
import app.analytics2.EntryPoint

/**
 * The search results for a specific page of the actual search being performed.
 */
class SearchResultsPage(
        override val searchInfo: SearchInfo,
        override val isSavedSearch: Boolean,
        override val resultCount: Int,
        override val pageSize: Int,
        override val pageOffset: Int,
        override val filters: List<ListingIdInfo>,
        val filterValues: Map<String, Any>,
        override val data: EntryPoint
) : SearchListingsState
