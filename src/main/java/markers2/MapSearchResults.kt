/*
 * Carries the carousel ads from a map search with optional analytics key-value data.
 */
package markers2

import carousel.CarouselAd

data class MapSearchResults(
    val items: List<CarouselAd>,
    val searchAnalytics: Map<String, Any>?
)
