/*
 * Holds the tab position, ad info and media items, and on each invocation builds a new
 * MediaViewModel from them with a fresh AdMediaNavigator.
 */
package it.mivenia.android.media.presentation

import adtracking.events.AdInfo
import app.feed.item.CarouselItem
import app.media2.MediaViewModel
import app.navigation.AdMediaNavigator

class MediaViewModelFactory(
    private val tabPosition: Int,
    private val adInfo: AdInfo,
    private val mediaItems: List<CarouselItem<*>>
) : () -> MediaViewModel {
    override fun invoke() = MediaViewModel(
        adInfo = adInfo,
        items = mediaItems,
        tabItemPosition = tabPosition,
        AdMediaNavigator()
    )
}
