package geo

import android.util.DisplayMetrics

import app.map2.MapController
import app.map2.CameraUpdateFactory
import app.map2.MapProvider
import app.map.state.MapBounds
import it.mivenia.android.mobileservices.maps.model.LatLng

import logging.Log2

class CameraManager(
    private val map: CameraUpdateFactory,
    private val boundsBuilderProvider: MapProvider,
    private val displayMetrics: DisplayMetrics,
    private val onCameraMoved: (MapBounds) -> Unit
) {

    companion object {
        private const val TAG: String = "CameraManager"
    }

    fun moveCamera(mapController: MapController, bounds: MapBounds, animate: Boolean) {
        Log2.debug(TAG, "Move camera with framing $bounds")
        val cameraUpdate = when (bounds) {
            is MapBounds.Bounds -> {

                val southwest = LatLng(bounds.southWestLatitude, bounds.southWestLongitude)
                val northEast = LatLng(bounds.northEastLatitude, bounds.northEastLongitude)

                val latLngBounds = boundsBuilderProvider.getMapSettings()
                latLngBounds.include(southwest)
                latLngBounds.include(northEast)

                // A positive zoom level is applied directly, and zero or less frames the bounds
                // instead.
                if (bounds.getZoomLevel() > 0) {
                    map.centerWithZoom(
                        target = latLngBounds.build().getNorthEast(),
                        zoom = bounds.getZoomLevel()
                    )
                } else {
                    map.zoomBy(latLngBounds.build(), zoomAmount = 0) // TODO to be reviewed (zoomAmount = 0???)
                }
            }
            is MapBounds.SearchAreaBounds -> {

                // With no points there is nothing to frame, so the update is null and neither the
                // move nor onCameraMoved happens.
                if (bounds.points.isNotEmpty()) {

                    val latLngBounds = boundsBuilderProvider.getMapSettings()
                    for (point in bounds.points) {
                        latLngBounds.include(point)
                    }

                    map.newBoundsWithPadding(
                        latLngBounds.build(),
                        width = displayMetrics.widthPixels,
                        height = displayMetrics.heightPixels,
                        padding = (displayMetrics.widthPixels * 0.1).toInt() // 10%
                    )
                } else {
                    null
                }
            }
            is MapBounds.Point -> {

                val latLng = LatLng(bounds.latitude, bounds.longitude)

                // A positive zoom is passed with the target, and otherwise only the target is
                // passed.
                if (bounds.getZoomLevel() > 0) {
                    map.centerWithZoom(
                        target = latLng,
                        zoom = bounds.getZoomLevel()
                    )
                } else {
                    map.centerOn(
                        target = latLng
                    )
                }
            }
        }

        // A null update skips both the camera call and the onCameraMoved callback.
        cameraUpdate?.let {

            if (animate) {
                // The animated path lasts 500 ms and reports the bounds from either callback
                // method, not right away.
                mapController.addTileOverlay(
                    update = it,
                    durationMs = 500,
                    callback = object : MapController.MapTapListener {
                        override fun onTap() {
                            onCameraMoved(bounds)
                        }

                        override fun onDoubleTap() {
                            onCameraMoved(bounds)
                        }
                    }
                )
            } else {
                mapController.addOverlay(update = it)
                // Without animation, the bounds are reported right after the update is passed on.
                onCameraMoved(bounds)
            }
        }
    }
}
