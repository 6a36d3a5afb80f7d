package ad.data

import carousel.CarouselAd

/**
 * Not a data class, so equality is by identity; ads and analytics may be null.
 */
class ListingPayload(
    val success: Int,
    val totalResults: Int,
    val totalPages: Int,
    val queryInfo: String?,
    val ads: List<CarouselAd>?,
    val region: String?,
    val unreadNotificationsCount: Int?,
    val analytics: Map<String, Any?>?
)
