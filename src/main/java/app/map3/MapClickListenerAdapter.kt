package app.map3

import app.map2.MapController
import com.google.android.gms.maps.model.LatLng

class MapClickListenerAdapter(
  val listener: MapController.OnMapClickListener,
) : zb.b_2.e_2 {
  /**
   * Copies latitude and longitude into the app's LatLng before forwarding the click to the
   * listener.
   */
  override fun b(position: LatLng) {
    listener.onMapClick(
      it.mivenia.android.mobileservices.maps.model.LatLng(position.latitude, position.longitude)
    )
  }
}
