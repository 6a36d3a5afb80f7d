/*
 * Carries a Google Maps CameraUpdate behind MapHolder and exposes it unchanged as mapView.
 */
package app.map3

import map.MapHolder

class CameraUpdateWrapper(cameraUpdate: com.google.android.gms.maps.CameraUpdate) : MapHolder<com.google.android.gms.maps.CameraUpdate> {
    override val mapView: com.google.android.gms.maps.CameraUpdate = cameraUpdate
}
