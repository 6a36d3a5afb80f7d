package app.map.state

import carousel.CarouselAd

/**
 * @property ads list of carousel ads
 * @property hasOneAd boolean indicating if the ads list has got only one ad
 */
data class CarouselPagingData(
    val ads: List<CarouselAd>,
    val hasOneAd: Boolean
)
