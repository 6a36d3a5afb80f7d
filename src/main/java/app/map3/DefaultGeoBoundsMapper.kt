package app.map3

import app.map2.GeoBoundsMapper
import com.google.android.gms.internal.measurement.x0_2
import com.google.maps.android.SphericalUtil
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.CircleOverlay
import map.MapShape

/** The boxes of the map's shapes: a drawn shape's or circle's own overlay, a circle model's enclosing square. */
object DefaultGeoBoundsMapper : GeoBoundsMapper {
    override fun mapBounds(shape: MapShape?): LatLngBox? = shape?.overlay

    override fun mapRegion(overlay: CircleOverlay?): LatLngBox? = overlay?.overlay

    override fun mapCircle(circle: Circle?): LatLngBox? {
        if (circle == null) return null
        val center = x0_2.Q(LatLng(circle.latitude, circle.longitude))
        // The corners lie on the diagonals, radius * sqrt(2) meters from the center.
        val diagonal = circle.radius * Math.sqrt(2.0)
        val southWest = SphericalUtil.computeOffset(center, diagonal, 225.0)
        val northEast = SphericalUtil.computeOffset(center, diagonal, 45.0)
        return LatLngBox(x0_2.S(southWest), x0_2.S(northEast))
    }
}
