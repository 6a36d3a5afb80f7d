package app.map3

import ac.e_2
import android.graphics.Point
import android.os.RemoteException
import com.google.android.gms.maps.model.RuntimeRemoteException
import it.mivenia.android.mobileservices.maps.model.LatLng
import j.w_2
import jb.d_2

/**
 * Converts screen points and the visible region of the map projection into the app's map types.
 */
class ProjectionWrapper(val map: w_2) {
  /**
   * Returns the app's LatLng type, rebuilt from latitude and longitude.
   */
  fun toLatLng(point: Point): LatLng = try {
    val projection = map.b as e_2
      val latLng = projection.c0(d_2(point))
      LatLng(latLng.latitude, latLng.longitude)

    } catch (remoteException: RemoteException) {
      throw RuntimeRemoteException(remoteException)
    }

  /**
   * Each call reads the region afresh; nothing is cached between calls.
   */
  fun getVisibleRegion2(): VisibleRegionWrapper =
    try {
      val projection = map.b as e_2
      val region = projection.h0()

      VisibleRegionWrapper(region)
    }

    catch(remoteException: RemoteException) {
      throw RuntimeRemoteException(remoteException)
    }
}
