/*
 * On a marker tap, reads the ad id from the marker's String tag and, when markersById has it, maps
 * it into selectedAd; it returns true in every case.
 */
package app.valvovio

import ad.listing.AdMapper
import app.map2.MapController
import app.map3.GoogleMarkerWrapper

internal class MarkerInterceptListener(private val fragment: MapSavedAdsFragment) : MapController.OnInterceptListener {

    override fun intercept(marker: GoogleMarkerWrapper): Boolean {
        val adId = marker.tag as String
        val viewModel = fragment.viewModel
        val adResponse = viewModel.markersById[adId]
        if (adResponse != null) viewModel.selectedAd.value = AdMapper.map(adResponse)
        return true
    }
}
