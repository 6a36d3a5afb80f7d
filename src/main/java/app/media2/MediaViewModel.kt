/*
 * Holds the media screen's ad, items and navigator and exposes two state flows: general UI state
 * that starts at its defaults, and tab state seeded with the starting tab position, the items and
 * the ad.
 */
package app.media2

import adtracking.events.AdInfo
import androidx.lifecycle.ViewModel
import app.feed.item.CarouselItem
import app.navigation.AdMediaNavigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MediaViewModel(
    val adInfo: AdInfo,
    val items: List<CarouselItem<*>>,
    tabItemPosition: Int,
    navigator: AdMediaNavigator
) : ViewModel() {
    /**
     * Exposes the AdMediaNavigator only through the MediaNavigator interface.
     */
    val navigator: MediaNavigator = navigator

    val mutableUiState = MutableStateFlow(MediaUiState())
    val uiState = mutableUiState.asStateFlow()

    val mutableTabsState = MutableStateFlow(
        TabsUiState(
            tabItemPosition = tabItemPosition,
            mediaTabItems = items,
            adInfo = adInfo
        )
    )

    val tabsState = mutableTabsState.asStateFlow()
}
