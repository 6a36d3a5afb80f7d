/*
 * Used by GoogleMapProvider.attachMap: each ready GoogleMap is wrapped in GoogleMapImpl and sent
 * to onMapEvent.
 */
package app.map3

import app.map2.MapCallback

class MapReadyCallbackAdapter(private val onMapReadyCallback: MapCallback) : com.google.android.gms.maps.OnMapReadyCallback {
    override fun onMapReady(map: com.google.android.gms.maps.GoogleMap) {
        onMapReadyCallback.onMapEvent(GoogleMapImpl(map))
    }
}
