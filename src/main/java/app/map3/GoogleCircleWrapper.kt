package app.map3

import android.os.RemoteException
import app.search.area.AreaBoundsUtils
import com.google.android.gms.maps.model.RuntimeRemoteException
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.CircleOverlay

/**
 * Each accessor and action rethrows RemoteException as unchecked RuntimeRemoteException.
 */
class GoogleCircleWrapper(private val circle: bc.e_2) : CircleOverlay {
  override var radius: Double
    get() {
      try {
        return circle.a.zzd()
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
    }
    set(value) {
      try {
        circle.a.B0(value)
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
    }

  /**
   * Recomputed on every read, and nothing is cached.
   */
  override val overlay : LatLngBox
    get() = com.google.gson.internal.d_2.G(AreaBoundsUtils.circleBounds(this))

  override val center: LatLng
    get() {
      val center: com.google.android.gms.maps.model.LatLng
      try {
        center = circle.a.zzk()
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
      return com.google.android.gms.internal.measurement.x0_2.S(center)
    }

  /**
   * Hash and equality both come from the wrapped circle. Two wrappers around the same circle are
   * therefore equal and act as one key in sets and maps.
   */
  override fun hashCode(): Int {
    return circle.hashCode()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // An exact class match is required, so subclasses never compare equal to this type.
    if (javaClass != other?.javaClass) return false

    other as GoogleCircleWrapper

    if (circle != other.circle) return false

    return true
  }

  fun setTag(data: Any?){
    try {
      circle.a.G0(jb.d_2(data))
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
  }

  override fun remove() {
    try {
      circle.a.zzn()
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
  }
}
