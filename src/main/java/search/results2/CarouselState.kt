/*
 * Carousel ads, a one-ad flag and a String-to-Int page index map, all empty by default.
 */
package search.results2

import carousel.CarouselAd

data class CarouselState(
    val ads: List<CarouselAd> = emptyList(),
    val hasOneAd: Boolean = false,
    val pageIndexMap: Map<String, Int> = emptyMap()
)
