/*
 * Turns a MapBounds value into a camera update and hands it to the given MapController, then
 * reports the same bounds through onCameraMoved. Each MapBounds variant picks its own update from
 * the CameraUpdateFactory. Area variants first feed their corners or points into the builder from
 * boundsBuilderProvider.mapSettings. A move is either animated, with the callback left to the
 * listener, or applied at once with the callback run straight after.
 */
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
        // The value is nullable because a SearchAreaBounds with no points produces no update.
        val cameraUpdate = when (bounds) {
            is MapBounds.Bounds -> {

                // LatLng takes latitude first, so x1 and x2 are used as latitudes and y1 and y2 as
                // longitudes.
                val southwest = LatLng(bounds.x1, bounds.y1)
                val northEast = LatLng(bounds.x2, bounds.y2)

                val latLngBounds = boundsBuilderProvider.mapSettings
                latLngBounds.include(southwest)
                latLngBounds.include(northEast)

                // A positive zoomLevel centres on the midpoint instead of fitting the box: x1=10,
                // x2=20, y1=30, y2=40 gives centre (15, 35).
                if (bounds.zoomLevel > 0) {
                    map.centerWithZoom(
                        latLng = LatLng((bounds.x1 + bounds.x2) / 2, (bounds.y1 + bounds.y2) / 2),
                        zoom = bounds.zoomLevel
                    )
                } else {
                    map.zoomBy(latLngBounds.build(), padding = 0) // TODO to be reviewed (zoomAmount = 0???)
                }
            }
            is MapBounds.SearchAreaBounds -> {

                if (bounds.points.isNotEmpty()) {

                    val latLngBounds = boundsBuilderProvider.mapSettings
                    for (point in bounds.points) {
                        latLngBounds.include(point)
                    }

                    // Padding is a tenth of the screen width, so a 1080 px wide display leaves 108
                    // px around the fitted points.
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

                if (bounds.zoomLevel > 0) {
                    map.centerWithZoom(
                        latLng = latLng,
                        zoom = bounds.zoomLevel
                    )
                } else {
                    map.centerOn(
                        latLng = latLng
                    )
                }
            }
        }

        // With no update, the camera stays put and onCameraMoved is not called.
        cameraUpdate?.let {

            if (animate) {
                // The animated path runs for 500 ms and reports the bounds from either listener
                // method, not straight away.
                mapController.addTileOverlay(
                    cameraUpdate = it,
                    durationMs = 500,
                    listener = object : MapController.MapTapListener {
                        override fun onTap() {
                            onCameraMoved(bounds)
                        }

                        override fun onDoubleTap() {
                            onCameraMoved(bounds)
                        }
                    }
                )
            } else {
                // Without animation the callback runs right after the update is handed over.
                mapController.addOverlay(cameraUpdate = it)
                onCameraMoved(bounds)
            }
        }
    }
}
