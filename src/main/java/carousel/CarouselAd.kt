package carousel

/**
 * An item that the results carousel can show as an ad.
 */
interface CarouselAd {
    val isCarouselAd: Boolean
}
