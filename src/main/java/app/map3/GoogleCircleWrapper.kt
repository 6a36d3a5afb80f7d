/*
 * Adapts a Google Maps Circle to CircleOverlay, passing its center and a computed bounding box
 * through x0_2.S into the app's coordinate types.
 */
package app.map3

import app.search.area.AreaBoundsUtils
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.model.Circle
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.CircleOverlay

/**
 * Each accessor and action goes to the wrapped circle.
 */
class GoogleCircleWrapper(private val circle: Circle) : CircleOverlay {
  override var radius: Double
    get() = circle.radius
    set(value) {
      circle.radius = value
    }

  /**
   * Nothing is cached: each read calls AreaBoundsUtils.circleBounds again with this wrapper.
   */
  override val overlay : LatLngBox
    get() = AreaBoundsUtils.circleBounds(this).let { LatLngBox(x0_2.S(it.southwest), x0_2.S(it.northeast)) }

  override val center: LatLng
    get() = x0_2.S(circle.center)

  /**
   * Equality and hash follow the wrapped circle, so two wrappers around one circle match in sets
   * and maps, while an instance of any other class never compares equal.
   */
  override fun hashCode(): Int {
    return circle.hashCode()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as GoogleCircleWrapper

    if (circle != other.circle) return false

    return true
  }

  override fun setTag(data: Any?){
    circle.tag = data
  }

  override fun remove() {
    circle.remove()
  }
}
