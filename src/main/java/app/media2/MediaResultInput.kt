/*
 * Bundles what the media screen needs to open: the ad, its carousel items and the section to show
 * first.
 */
package app.media2

import adtracking.events.AdInfo
import app.feed.item.CarouselItem
import carousel.Carousel.ItemKind as MediaSectionType

data class MediaResultInput(
    val adInfo: AdInfo,
    val items: List<CarouselItem<*>>,
    val selectedTab: MediaSectionType
)
