package app.map

import app.map2.MapController
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Click on the expanded map: closes the sub-ads list and clears the selected marker.
 */
class ExpandedMapClickListener(val mapView: AdMapSectionView) : MapController.OnMapClickListener {
    override fun onMapClick2(latLng: LatLng?) {
        mapView.animateSubAds(false)
        mapView.clearSelectedMarker()
    }
}
