/*
 * Adapts a Google Maps Marker to the app's MapMarker interface, converting its position to the
 * app's LatLng with x0_2.S.
 */
package app.map3

import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.model.Marker
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapMarker
import map.MapSupplier

/**
 * Every call is forwarded to the wrapped marker.
 */
class GoogleMarkerWrapper(private val marker: Marker) : MapMarker {
    override val position: LatLng
        get() = x0_2.S(marker.position)

    override var tag: Any?
        get() = marker.tag
        set(value) {
            // The tag lives on the Marker itself, so every wrapper of the same marker sees the
            // same value.
            marker.tag = value
        }

    override fun setInfoWindowAdapter(supplier: MapSupplier?) {
        // A null supplier sets no icon.
        marker.setIcon(supplier?.get())
    }

    /**
     * Hash and equality follow the wrapped marker, so two wrappers of one marker are equal and act
     * as one set or map key; the exact-class check makes subclass instances unequal.
     */
    override fun hashCode(): Int {
        return marker.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other == null || GoogleMarkerWrapper::class.java != other.javaClass) {
            false
        } else marker == (other as GoogleMarkerWrapper).marker
    }

    override fun remove() {
        marker.remove()
    }

    override fun setVisible(isVisible: Boolean) {
        marker.isVisible = isVisible
    }
}
