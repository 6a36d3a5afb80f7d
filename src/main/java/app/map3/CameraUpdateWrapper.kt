package app.map3

import map.MapHolder

/**
 * Holds one camera update and exposes that same instance through mapView.
 */
class CameraUpdateWrapper(cameraUpdate: zb.a_2) : MapHolder<zb.a_2> {
    override val mapView: zb.a_2 = cameraUpdate
}
