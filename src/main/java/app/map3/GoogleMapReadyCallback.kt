/*
 * Hands each ready GoogleMap to the MapCallback's onMapEvent, wrapped in a new GoogleMapImpl.
 */
package app.map3

import app.map2.MapCallback

class GoogleMapReadyCallback(private val onMapReadyCallback: MapCallback) : com.google.android.gms.maps.OnMapReadyCallback {
    override fun onMapReady(map: com.google.android.gms.maps.GoogleMap) {
        onMapReadyCallback.onMapEvent(GoogleMapImpl(map))
    }
}
