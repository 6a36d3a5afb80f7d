/*
 * Handles a tap on the map's ad preview by routing to the detail screen of the currently selected
 * ad.
 */
package app.valvovio

import android.view.View
import ad.list.ListingView
import app.navigation.AdDetailStatusRoute

internal class AdPreviewClickListener(private val fragment: MapSavedAdsFragment) : ListingView.OnListingViewClickListener {

    override fun onListingViewClick(position: Int, view: View) {
        val viewModel = fragment.viewModel
        val uiModel = viewModel.selectedAd.value
        // Stops without navigating when no ad is selected or its id has no entry in markersById.
        val adResponse = viewModel.markersById[uiModel?.id] ?: return

        viewModel.navigateTo(
            AdDetailStatusRoute(
                ad = adResponse.ad,
                adStatus = adResponse.adStatus,
                imagePosition = uiModel?.currentImagePosition ?: 0
            )
        )
    }
}
