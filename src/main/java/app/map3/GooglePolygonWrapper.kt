/*
 * Adapts a Google Maps Polygon to the app's MapShape interface. Style and visibility setters
 * forward to the polygon, and the polygon's tag serves as the shape's data. Points and bounds are
 * converted to the app's own LatLng and LatLngBox types.
 */
package app.map3

import app.search.area.AreaBoundsUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.model.Polygon
import map.MapShape

/**
 * Every call is forwarded to the wrapped polygon.
 */
class GooglePolygonWrapper(private val polygon: Polygon) : MapShape {
    override fun remove() {
        polygon.remove()
    }

    override fun setVisible(isVisible: Boolean) {
        polygon.isVisible = isVisible
    }

    override fun isVisible(): Boolean {
        return polygon.isVisible
    }

    override fun setTag(tag: Any?) {
        polygon.tag = tag
    }

    /**
     * Returns whatever setTag stored, since both use the polygon's tag.
     */
    override fun getData(): Any? {
        return polygon.tag
    }

    override val points2: ArrayList<it.mivenia.android.mobileservices.maps.model.LatLng>
        get() {
            // Builds a new list, sized to the point count, on every read, so changing it leaves
            // the polygon unchanged.
            val points: List<LatLng> = polygon.points
            return points.mapTo(ArrayList<it.mivenia.android.mobileservices.maps.model.LatLng>(points.size)) { latLng ->
                it.mivenia.android.mobileservices.maps.model.LatLng(latLng.latitude, latLng.longitude)
            }
        }

    override fun setStrokeWidth(width: Int) {
        // Width is an Int here but a Float in the Maps SDK, so 3 becomes 3.0f.
        polygon.strokeWidth = width.toFloat()
    }

    override fun setFillColor(color: Int) {
        polygon.fillColor = color
    }

    override fun setStrokeColor(color: Int) {
        polygon.strokeColor = color
    }

    /**
     * Bounds come from AreaBoundsUtils for this wrapper and are converted with x0_2.S; LatLngBox
     * takes southwest first, then northeast.
     */
    override val overlay: LatLngBox
        get() = AreaBoundsUtils.polygonBounds(this).let { LatLngBox(x0_2.S(it.southwest), x0_2.S(it.northeast)) }

    /**
     * Hash and equality follow the wrapped polygon, in the same way as GoogleMarkerWrapper.
     */
    override fun hashCode(): Int {
        return polygon.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other == null || GooglePolygonWrapper::class.java != other.javaClass) {
            false
        } else polygon == (other as GooglePolygonWrapper).polygon
    }
}
