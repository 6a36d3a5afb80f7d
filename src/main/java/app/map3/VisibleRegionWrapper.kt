/*
 * Exposes the corners and bounds of a visible map region, rereading region on each property
 * access.
 */
package app.map3

import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.model.VisibleRegion
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapProjection
import map.MapRegionCorners

class VisibleRegionWrapper(val region: VisibleRegion): MapRegionCorners {
    /**
     * South maps to the near-left corner, north to far-right, east to near-right and west to
     * far-left.
     */
    override val south: LatLng
        get() = x0_2.S(region.nearLeft)

    override val projection: MapProjection
        get() = LatLngBox(x0_2.S(region.latLngBounds.southwest), x0_2.S(region.latLngBounds.northeast))

    override val north: LatLng
        get() = x0_2.S(region.farRight)

    override val east: LatLng
        get() = x0_2.S(region.nearRight)

    override val west: LatLng
        get() = x0_2.S(region.farLeft)
}
