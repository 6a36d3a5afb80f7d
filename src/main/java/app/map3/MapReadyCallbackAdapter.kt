package app.map3

import app.map2.MapCallback

/**
 * Wraps each delivered map in a new GoogleMapImpl before passing it on.
 */
class MapReadyCallbackAdapter(private val onMapReadyCallback: MapCallback) : zb.d_2 {
    override fun a(map: zb.b_2) {
        onMapReadyCallback.onMapEvent(GoogleMapImpl(map))
    }
}
