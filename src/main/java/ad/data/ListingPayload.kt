package ad.data

import carousel.CarouselAd

/**
 * Not a data class, so equality is by identity; items and filters may be null.
 */
class ListingPayload(
    val page: Int,
    val pageSize: Int,
    val total: Int,
    val sortKey: String?,
    val items: List<CarouselAd>?,
    val cursor: String?,
    val categoryId: Int?,
    val filters: Map<String, Any?>?
)
