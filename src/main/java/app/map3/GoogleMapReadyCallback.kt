package app.map3

import app.map2.MapCallback

/**
 * Same wrapping as MapReadyCallbackAdapter: every delivery gets a new GoogleMapImpl.
 */
class GoogleMapReadyCallback(private val onMapReadyCallback: MapCallback) : zb.d_2 {
    override fun a(map: zb.b_2) {
        onMapReadyCallback.onMapEvent(GoogleMapImpl(map))
    }
}
