package app.map3

import bc.u_2
import com.google.android.gms.internal.measurement.x0_2
import com.google.gson.internal.d_2
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapProjection
import map.MapRegionCorners

/**
 * Each getter converts the matching region field on every read; no value is cached.
 */
class VisibleRegionWrapper(val region: u_2): MapRegionCorners {
    override val south: LatLng
        get() = x0_2.S(region.a)

    override val projection: MapProjection
        get() = d_2.G(region.e)

    override val north: LatLng
        get() = x0_2.S(region.d)

    override val east: LatLng
        get() = x0_2.S(region.b)

    override val west: LatLng
        get() = x0_2.S(region.c)
}
