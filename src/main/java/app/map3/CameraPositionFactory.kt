/*
 * Builds Google Maps camera positions with zero bearing and zero tilt, at either the configured
 * default center or a given point, and wraps each as a CameraPositionWrapper.
 */
package app.map3

import app.config.MapConfigHolder
import app.map2.CameraFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

object CameraPositionFactory : CameraFactory {
    override fun zoomTo(zoom: Float): CameraPositionWrapper {
        // Element 0 is used as latitude and element 1 as longitude, so the configured array needs
        // at least two entries.
        val defaultCenter = MapConfigHolder.config.defaultMapCenter()
        val ca = CameraPosition(
            LatLng(defaultCenter[0], defaultCenter[1]), zoom, 0F, 0F
        )
        return CameraPositionWrapper(ca)
    }

    override fun centerAtZoom(
        latLng: it.mivenia.android.mobileservices.maps.model.LatLng,
        zoom: Float
    ): CameraPositionWrapper {
        val ca = CameraPosition(com.google.android.gms.internal.measurement.x0_2.Q(latLng), zoom, 0F, 0F)
        return CameraPositionWrapper(ca)
    }
}
