/*
 * Showcase ads with their total result count and total page count.
 */
package app.search

import ad.data.AdResponse

data class ShowcaseAdsResult(
    val ads: List<AdResponse>,
    val totalResults: Int,
    val totalPages: Int
)
