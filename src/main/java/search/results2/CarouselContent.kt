/*
 * Carousel outcome: not yet known, known to be empty, or a list of ads with a one-ad flag.
 */
package search.results2

import app.ui.model.AdUiModel

sealed interface CarouselContent {
    data object Unknown : CarouselContent
    data object Empty : CarouselContent
    data class WithAds(
        val ads: List<AdUiModel>,
        val hasOneAd: Boolean,
    ) : CarouselContent
}
