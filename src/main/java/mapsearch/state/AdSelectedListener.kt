/*
 * Reacts to a carousel selection by recording the focused index and letting only the selected
 * page's gallery take user input. It then reports the selected ad with an incremented carousel
 * counter, selects it, and preloads a marker for the item the fragment returns for index and
 * delta.
 */
package mapsearch.state

import androidx.recyclerview.widget.LinearLayoutManager
import it.mivenia.android.widget.ListingViewMap
import logging.Log2

internal class AdSelectedListener(private val fragment: MapSearchFragment) : (Int, Int) -> Unit {

  override fun invoke(index: Int, delta: Int) {
    fragment.focusedCarouselIndex = index
    Log2.debug("MapSearchFragment", "Select ad at position: $index")

    // With a positive delta the previous page is index - 1 (index 3 gives 2), otherwise index + 1
    // (gives 4).
    val previousViewPageIndex = if (delta > 0) index - 1 else index + 1
    val galleryManager =
        fragment.binding.recyclerView.layoutManager as? LinearLayoutManager

    val prevViewPage =
        galleryManager?.findViewByPosition(previousViewPageIndex) as? ListingViewMap
    val cViewHolder = galleryManager?.findViewByPosition(index) as? ListingViewMap
    prevViewPage?.setGalleryUserInputEnabled(false)
    cViewHolder?.setGalleryUserInputEnabled(true)

    val ad = fragment.carouselAdapter.getListingAt(index)
    val viewModel = fragment.viewModel
    val search = viewModel.currentSearch
    ad?.ad?.let { adModel ->
      viewModel.searchResultsListener.showMessage(ad.id)
      // The counter advances only when the listing has an ad, before it is reported.
      viewModel.carouselIndex++
      viewModel.searchResultsListener.updateAdState(
          search,
          viewModel.isLoggedIn(),
          adModel,
          viewModel.carouselIndex,
      )
    }

    fragment.selectCarouselAd(ad)

    val noVisibleItem = fragment.getCarouselAdAt(index, delta)

    if (noVisibleItem != null) {
      fragment.preloadMarkerFromAd(noVisibleItem)
    }
  }
}
