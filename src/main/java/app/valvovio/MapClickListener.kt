package app.valvovio

import it.mivenia.android.mobileservices.maps.model.LatLng
import app.map2.MapController

/**
 * Clears the selected ad when the map is tapped.
 */
internal class MapClickListener(private val fragment: MapSavedAdsFragment) : MapController.OnMapClickListener {

    override fun onMapClick2(latLng: LatLng?) {
        // Null makes collectSelectedAd clear the marker and slide the card away.
        fragment.viewModel.selectedAd.value = null
    }
}
