/*
 * Reacts to a map click by clearing the selected marker and then calling animateSubAds with false;
 * the clicked location is ignored.
 */
package app.map

import app.map2.MapController
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.mobileservices.maps.model.LatLng

class MapLoadedListener(val mapView: AdMapSectionView) : MapController.OnMapClickListener {

    override fun onMapClick2(latLng: LatLng?) {
        this.mapView.clearSelectedMarker()
        this.mapView.animateSubAds(false)
    }
}
