/*
 * Save-click callback: records the clicked index as the fragment's focused position, then asks the
 * view model to save the ad wrapped as a carousel item with that index.
 */
package mapsearch.state

import app.ui.model.AdUiModel
import app.search.ui.CarouselItem

class ListingSelectHandler(
    private val fragment: MapSearchFragment
) : Function2<AdUiModel, Int, Unit> {
    override fun invoke(adUiModel: AdUiModel, index: Int) {
        fragment.focusedPosition = index
        val item = CarouselItem.FromCarousel(adUiModel, index)
        fragment.viewModel.saveAd(item)
    }
}
