/*
 * Forwards Google Maps click events to a MapController listener, copying latitude and longitude
 * into the app's LatLng before calling onMapClick2.
 */
package app.map3

import app.map2.MapController
import com.google.android.gms.maps.model.LatLng

class MapClickListenerAdapter(
  val listener: MapController.OnMapClickListener,
) : com.google.android.gms.maps.GoogleMap.OnMapClickListener {
  override fun onMapClick(position: LatLng) {
    listener.onMapClick2(
      it.mivenia.android.mobileservices.maps.model.LatLng(position.latitude, position.longitude)
    )
  }
}
