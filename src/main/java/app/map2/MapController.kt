/*
 * Declares the map surface the app drives: clearing, styling, camera moves and animations,
 * overlays, shapes, markers, padding, zoom limits and map type, plus nested callback interfaces
 * that implementations invoke on taps, clicks, camera events, map load and marker interception.
 * Parameter names often differ from their types, so go by the types: setOnCameraListener takes a
 * click listener, setOnCameraIdleListener a camera-start listener, and setCamera the idle
 * listener.
 */
package app.map2

import android.content.Context
import app.map3.CameraPositionWrapper
import app.map3.GoogleMapImpl
import app.map3.GoogleMarkerWrapper
import app.map3.PolylineWrapper
import app.map3.ProjectionWrapper
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.CircleOverlay
import map.MapHolder
import map.MapShape

/**
 * The map operations the app relies on; addMarker may return null, and a map without the SDK
 * (the stand-in) has no polylines, projection or UI settings to hand out.
 */
interface MapController {
    fun clear()
    fun applyStyle(context: Context, mapStyle: MapStyle): Boolean
    fun moveCamera(cameraState: CameraState): CircleOverlay
    fun animateCamera(cameraUpdate: MapHolder<*>)
    fun addTileOverlay(cameraUpdate: MapHolder<*>, durationMs: Int, listener: MapTapListener?)
    fun setOnCameraListener(listener: OnMapClickListener?)
    fun setOnCameraIdleListener(listener: OnCameraStartListener?)
    fun setOnInterceptListener(listener: OnInterceptListener?)
    /**
     * Takes OverlayOptions, the option type that carries hole rings, and returns a non-null
     * MapShape.
     */
    fun addPolyline(polygonOptions: OverlayOptions): MapShape
    /**
     * Takes ShapeOptions and returns a nullable PolylineWrapper.
     */
    fun addPolygon(polygonWrapper: ShapeOptions): PolylineWrapper?
    fun setMyLocationEnabled(z: Boolean)
    fun setOnMapLoadedListener(listener: OnMapLoadedListener?)
    fun setMapType(i: Int)
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)
    fun setMinZoom(v: Float)
    fun addMarker(markerWrapper: MapMarker): map.MapMarker?
    val center: CameraPositionWrapper
    val uiSettings: ProjectionWrapper?
    val zoomControls: GoogleMapImpl.UiSettingsWrapper?
    fun addOverlay(cameraUpdate: MapHolder<*>)
    fun setOverlayListener(cameraUpdate: MapHolder<*>, tapListener: MapTapListener)
    fun setCamera(listener: OnCameraIdleListener)
    val padding: MapPadding

    /**
     * As a fun interface, it accepts a lambda from the marker to a Boolean.
     */
    fun interface OnInterceptListener {
        fun intercept(marker: GoogleMarkerWrapper): Boolean
    }

    interface MapTapListener {
        fun onDoubleTap()
        fun onTap()
    }

    interface OnCameraIdleListener {
        fun onIdle()
    }

    interface OnCameraStartListener {
        fun onStart2()
    }

    interface OnMapClickListener {
        fun onMapClick2(latLng: LatLng?)
    }

    interface OnMapLoadedListener {
        fun onMapLoaded()
    }
}
