/*
 * Holds the media screen's tab state: the selected tab position, the tab items and the ad.
 */
package app.media2

import adtracking.events.AdInfo
import app.feed.item.CarouselItem

data class TabsUiState(
    val tabItemPosition: Int,
    val mediaTabItems: List<CarouselItem<*>>,
    val adInfo: AdInfo
)
