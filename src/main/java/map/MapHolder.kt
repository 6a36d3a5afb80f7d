package map

import mapnative.CameraUpdateNative

/**
 * Functional interface, so a lambda can supply the native map view.
 */
fun interface MapHolder {
    fun getMapView(): CameraUpdateNative
}
