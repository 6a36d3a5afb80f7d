/*
 * Ad list data with paging and analytics, which starts in loading with no ads, a zero offset and a
 * zero total.
 */
package search.results2

import ad.data.AdResponse

internal data class ListState(
    val ads: List<AdResponse> = emptyList(),
    val searchResultsAnalytics: Map<String, Any?>? = null,
    val offset: Int = 0,
    val totalSearchResultsCount: Int = 0,
    val region: String? = null,
    val isPushCountChanged: Boolean = false,
    val pageIndexMap: Map<String, Int> = emptyMap(),
    val isLoading: Boolean = true
)
