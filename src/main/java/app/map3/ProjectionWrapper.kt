package app.map3

import android.graphics.Point
import com.google.android.gms.maps.Projection
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Converts screen points and the visible region of the map projection into the app's map types.
 */
class ProjectionWrapper(val map: Projection) {
  /**
   * Returns the app's LatLng type, rebuilt from latitude and longitude.
   */
  fun toLatLng(point: Point): LatLng {
      val latLng = map.fromScreenLocation(point)
      return LatLng(latLng.latitude, latLng.longitude)
    }

  /**
   * Each call reads the region afresh; nothing is cached between calls.
   */
  fun getVisibleRegion2(): VisibleRegionWrapper = VisibleRegionWrapper(map.visibleRegion)
}
