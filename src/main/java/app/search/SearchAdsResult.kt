/*
 * One search result page: ads, result and page totals, plus optional search metadata and
 * analytics.
 */
package app.search

import ad.data.AdResponse

data class SearchAdsResult(
    val ads: List<AdResponse>,
    val totalResults: Int,
    val totalPages: Int,
    val searchName: String?,
    val region: String?,
    val unreadAds: Int?,
    val searchAnalytics: Map<String, Any>?
)
