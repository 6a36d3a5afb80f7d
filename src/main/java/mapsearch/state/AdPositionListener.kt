/*
 * Stores the position as focused on the fragment and asks the view model to hide that ad as a
 * carousel item.
 */
package mapsearch.state

import app.search.ui.CarouselItem
import app.ui.model.AdUiModel

internal class AdPositionListener(private val fragment: MapSearchFragment) :
    (AdUiModel, Int) -> Unit {
  override fun invoke(model: AdUiModel, position: Int) {
    fragment.focusedPosition = position
    val adCarouselItem = CarouselItem.FromCarousel(model, position)
    fragment.viewModel.hideAd(adCarouselItem)
  }
}
