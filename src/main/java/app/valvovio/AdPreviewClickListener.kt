package app.valvovio

import android.view.View
import com.google.gson.internal.c_2
import it.mivenia.android.widget.ListingViewMap
import app.navigation.AdDetailStatusRoute

internal class AdPreviewClickListener(private val fragment: ValvoVioFragment) : ListingViewMap.OnListingViewClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        val uiModel = viewModel.selectedAd.value
        // Does nothing when no ad is selected or its id has no entry in markersById.
        val adResponse = viewModel.markersById[uiModel?.id] ?: return

        // Opens at the first image when no position is recorded.
        viewModel.navigateTo(
            AdDetailStatusRoute(
                ad = c_2.L(adResponse.ad),
                adStatus = adResponse.adStatus,
                imagePosition = uiModel?.currentImagePosition ?: 0
            )
        )
    }
}
