/*
 * Builds Google Maps camera updates from the app's LatLng and MapProjection values and wraps each
 * as a CameraUpdateWrapper. Each point goes through x0_2.Q before it reaches the Maps factory.
 * Bounds are rebuilt from the projection's southWest and northEast corners. newBoundsWithPadding
 * and centerOn catch RemoteException from the factory and rethrow it as RuntimeRemoteException.
 */
package app.map3

import android.os.RemoteException
import app.map2.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapProjection

object CameraUpdateFactoryWrapper :
  CameraUpdateFactory {

  /**
   * width and height give the area the bounds must fit into, and padding is the margin inside that
   * area; all three go to newLatLngBounds unchanged.
   */
  override fun newBoundsWithPadding(
    bounds: MapProjection,
    width: Int,
    height: Int,
    padding: Int
  ): CameraUpdateWrapper {
    // The south-west corner must come first, because LatLngBounds rejects a southern latitude that
    // is above the northern one.
    val latLngBounds = LatLngBounds(
      com.google.android.gms.internal.measurement.x0_2.Q(
        bounds.southWest
      ),
      com.google.android.gms.internal.measurement.x0_2.Q(bounds.northEast)
    )
    val cameraUpdate: com.google.android.gms.maps.CameraUpdate
    try {
      cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
        latLngBounds, width,
        height, padding
      )
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
    return CameraUpdateWrapper(cameraUpdate)
  }

  override fun centerWithZoom(latLng: LatLng, zoom: Float): CameraUpdateWrapper {
    return CameraUpdateWrapper(
      com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
        com.google.android.gms.internal.measurement.x0_2.Q(latLng),
        zoom
      )
    )
  }

  override fun centerOn(latLng: LatLng): CameraUpdateWrapper {
    val target = com.google.android.gms.internal.measurement.x0_2.Q(latLng)
    val cameraUpdate: com.google.android.gms.maps.CameraUpdate
    try {
      cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLng(target)
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
    return CameraUpdateWrapper(cameraUpdate)
  }

  /**
   * This two-argument form passes no width or height, so the bounds are fitted to the map's own
   * size.
   */
  override fun zoomBy(latLngBounds: MapProjection, padding: Int): CameraUpdateWrapper {
    return CameraUpdateWrapper(
      com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
        LatLngBounds(
          com.google.android.gms.internal.measurement.x0_2.Q(latLngBounds.southWest),
          com.google.android.gms.internal.measurement.x0_2.Q(latLngBounds.northEast)
        ), padding
      )
    )
  }

}
