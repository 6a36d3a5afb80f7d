/*
 * Forwards map clicks to the area fragment's presenter and drops the clicked coordinate, which may
 * be null.
 */
package app.mapdraw.area

import app.map2.MapController
import it.mivenia.android.mapdraw.presentation.area.MapDrawAreaFragment
import it.mivenia.android.mobileservices.maps.model.LatLng

class AreaMapClickListener(private val view: MapDrawAreaFragment) : MapController.OnMapClickListener {

    override fun onMapClick2(lng: LatLng?) {
        view.presenter.onMapClick()
    }
}
