/*
 * Implements MapController by translating each call onto the wrapped GoogleMap. Option objects
 * from app.map2 become SDK option builders, the SDK adds the shape or marker, and the result comes
 * back in a wrapper type. Camera moves and animations take a MapHolder whose mapView must hold a
 * CameraUpdate. Listener setters wrap app listeners in SDK callbacks, and all but setCamera accept
 * null to clear the callback. The only state kept here is the padding last passed to setPadding;
 * projection, UI settings and camera position are re-wrapped from the map on each read.
 */
package app.map3

import android.annotation.SuppressLint
import android.content.Context
import app.map2.CameraState
import app.map2.MapController
import app.map2.MapMarker
import app.map2.MapPadding
import app.map2.MapStyle
import app.map2.OverlayOptions
import app.map2.ShapeOptions
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import lu.lorbevan.android.R
import map.MapHolder

/**
 * Adapts MapController onto the Google Maps SDK's GoogleMap.
 */
class GoogleMapImpl(val googleMap: GoogleMap) : MapController {

    /**
     * Starts at all zeros and changes only through setPadding, so it reports the values last
     * requested rather than reading them back from the map.
     */
    override var padding = MapPadding(0, 0, 0, 0)
        private set

    /**
     * Builds a fresh wrapper on every read rather than caching one.
     */
    override val uiSettings: ProjectionWrapper
        get() = ProjectionWrapper(googleMap.projection)


    /**
     * Adds a circle built from cameraState's fields and returns it wrapped: center from center,
     * radius from zoomLevel, stroke width from bearing, stroke color from width, fill color from
     * tilt and z-index from height.
     */
    override fun moveCamera(cameraState: CameraState): GoogleCircleWrapper {
        val center = cameraState.center
        // A missing center throws IllegalArgumentException with the whole state in the message,
        // before anything is added to the map.
        if (center == null) {
            throw IllegalArgumentException("Center cannot be null: $cameraState")
        }
        val delegate = CircleOptions()
            .center(x0_2.Q(center))
            .radius(cameraState.zoomLevel)
            .strokeWidth(cameraState.bearing)
            .strokeColor(cameraState.width)
            .fillColor(cameraState.tilt)
            .zIndex(cameraState.height)
        return GoogleCircleWrapper(googleMap.addCircle(delegate))
    }


    /**
     * Jumps to the new camera at once, where animateCamera and the two animated variants below
     * move it over time.
     */
    override fun addOverlay(cameraUpdate: MapHolder<*>) {
        // The holder's mapView must be a CameraUpdate, or this cast fails with ClassCastException.
        // The same holds in animateCamera, addTileOverlay and setOverlayListener.
        googleMap.moveCamera(cameraUpdate.mapView as CameraUpdate)
    }

    override fun animateCamera(cameraUpdate: MapHolder<*>) {
        googleMap.animateCamera(cameraUpdate.mapView as CameraUpdate)
    }

    override fun addMarker(markerWrapper: MapMarker): GoogleMarkerWrapper? {

        // create with google type

        val delegate = MarkerOptions()
        // A null position throws NullPointerException here, before any option that follows is set.
        delegate.position(x0_2.Q(markerWrapper.position!!))
        // The icon must be set; a null icon fails here, so no marker is added without one.
        delegate.icon(markerWrapper.icon!!.get())
        delegate.visible(markerWrapper.isVisible)
        val anchorX = markerWrapper.anchorX
        val anchorY = markerWrapper.anchorY
        // The anchor is set only when both coordinates are present; with either one missing, the
        // SDK's default anchor stays.
        if (anchorX != null && anchorY != null) {
            delegate.anchor(anchorX, anchorY)
        }

        // addMarker may yield null, and then addMarker returns null instead of a wrapper.
        val marker = googleMap.addMarker(delegate)

        // mapped to custom type
        return marker?.let { GoogleMarkerWrapper(it) }

    }

    /**
     * Adds a non-geodesic polyline rather than a polygon: opacity becomes the line width and
     * fillColor the line color.
     */
    override fun addPolygon(polygonWrapper: ShapeOptions): PolylineWrapper {
        val delegate = PolylineOptions()
            .addAll(polygonWrapper.points.map { x0_2.Q(it) })
            .width(polygonWrapper.opacity)
            .color(polygonWrapper.fillColor)
            .geodesic(false)
            .zIndex(polygonWrapper.zIndex)
        return PolylineWrapper(googleMap.addPolyline(delegate))
    }

    override fun addPolyline(polygonOptions: OverlayOptions): GooglePolygonWrapper {
        // Geodesic is off, so edges are drawn straight on the map projection instead of along
        // great circles.
        val options = PolygonOptions()
            .addAll(polygonOptions.points.map { x0_2.Q(it) })
            .strokeWidth(polygonOptions.strokeWidth)
            .fillColor(polygonOptions.fillColor)
            .strokeColor(polygonOptions.strokeColor)
            .geodesic(false)
            .zIndex(polygonOptions.zIndex)
            .visible(polygonOptions.visible)
        // Each hole is its own ring.
        for (hole in polygonOptions.holes) {
            options.addHole(hole.map { x0_2.Q(it) })
        }
        return GooglePolygonWrapper(googleMap.addPolygon(options))
    }

    override fun addTileOverlay(cameraUpdate: MapHolder<*>, durationMs: Int, listener: MapController.MapTapListener?) {
        // With no listener the SDK gets a null callback and the animation runs without
        // notification.
        val callback: CameraAnimateCallbackAdapter? = if (listener == null) null else CameraAnimateCallbackAdapter(listener)
        googleMap.animateCamera(cameraUpdate.mapView as CameraUpdate, durationMs, callback)
    }

    override fun setMapType(i: Int) {

        // The int goes to the SDK unchecked, so callers must pass one of GoogleMap's MAP_TYPE
        // constants.
        googleMap.mapType = i
    }

    override fun setOnCameraListener(listener: MapController.OnMapClickListener?) {
        // Taps go to the app listener through MapClickListenerAdapter; null removes the click
        // listener.
        val adapter = if (listener == null) null else MapClickListenerAdapter(listener)
        googleMap.setOnMapClickListener(adapter)
    }

    /**
     * The lint check is suppressed here, so the caller must already hold a location permission or
     * the SDK throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    override fun setMyLocationEnabled(z: Boolean) {
        googleMap.isMyLocationEnabled = z
    }

    override fun setOverlayListener(cameraUpdate: MapHolder<*>, tapListener: MapController.MapTapListener) {
        // The listener is required here and is always wrapped, so the animation always reports
        // finish or cancel.
        val callback = CameraMoveCallbackAdapter(tapListener)
        googleMap.animateCamera(cameraUpdate.mapView as CameraUpdate, callback)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // The field is updated before the map call. If the call throws, padding already reports
        // the new values.
        padding = MapPadding(left, top, right, bottom)
        googleMap.setPadding(left, top, right, bottom)
    }

    /**
     * Each read wraps the map's live UiSettings, so changes through any wrapper apply to the map
     * at once.
     */
    override val zoomControls: UiSettingsWrapper
        get() = UiSettingsWrapper(googleMap.uiSettings)

    override fun clear() {
        // Removes everything added to the map, so wrappers returned earlier by the add methods
        // refer to removed objects.
        googleMap.clear()
    }

    override fun setOnInterceptListener(listener: MapController.OnInterceptListener?) {
        // A null listener passes null explicitly instead of a wrapped adapter. The next two
        // setters follow the same pattern.
        googleMap.setOnMarkerClickListener(listener?.let { l -> GoogleMap.OnMarkerClickListener { l.intercept(GoogleMarkerWrapper(it)) } })
    }

    override fun setOnMapLoadedListener(listener: MapController.OnMapLoadedListener?) {
        googleMap.setOnMapLoadedCallback(listener?.let { l -> GoogleMap.OnMapLoadedCallback { l.onMapLoaded() } })
    }

    override fun setOnCameraIdleListener(listener: MapController.OnCameraStartListener?) {
        // The SDK passes a reason code for the move start; it is dropped and onStart2 is called
        // with no arguments.
        googleMap.setOnCameraMoveStartedListener(listener?.let { l -> GoogleMap.OnCameraMoveStartedListener { l.onStart2() } })
    }

    override fun setCamera(listener: MapController.OnCameraIdleListener) {
        // Unlike the other setters this takes no null, so this method cannot clear the idle
        // listener once set.
        googleMap.setOnCameraIdleListener { listener.onIdle() }
    }

    override fun setMinZoom(v: Float) {
        googleMap.setMinZoomPreference(v)
    }

    /**
     * The camera position is read when the property is read, so the wrapper is a snapshot and does
     * not follow later camera moves.
     */
    override val center: CameraPositionWrapper
        get() = CameraPositionWrapper(googleMap.cameraPosition)

    override fun applyStyle(context: Context, mapStyle: MapStyle): Boolean {

        // Used as an expression, this when must cover every MapStyle value, so a new style without
        // a branch fails to compile.
        val styleRes = when (mapStyle) {
            MapStyle.DARK_MODE -> R.raw.google_dark_map_style
            MapStyle.NO_TRANSIT_MODE -> R.raw.google_no_transit_map_style
            MapStyle.DARK_NO_TRANSIT_MODE -> R.raw.google_no_transit_dark_map_style
        }

        // A missing raw resource makes this throw Resources.NotFoundException, which is not caught
        // here.
        val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, styleRes)

        // The boolean from setMapStyle is returned as-is. A false result reaches the caller and is
        // not thrown.
        return googleMap.setMapStyle(mapStyleOptions)

    }

    /**
     * Both adapters forward onFinish to onTap and onCancel to onDoubleTap and differ only in name.
     */
    private class CameraAnimateCallbackAdapter(private val listener: MapController.MapTapListener) : GoogleMap.CancelableCallback {
        override fun onFinish() {
            listener.onTap()
        }

        override fun onCancel() {
            listener.onDoubleTap()
        }
    }

    private class CameraMoveCallbackAdapter(private val listener: MapController.MapTapListener) : GoogleMap.CancelableCallback {
        override fun onFinish() {
            listener.onTap()
        }

        override fun onCancel() {
            listener.onDoubleTap()
        }


    }

    /**
     * Each method goes to the map's UiSettings.
     */
    class UiSettingsWrapper(private val holder: UiSettings) {
        fun showZoomControls() {
            holder.isZoomControlsEnabled = true
        }

        fun disableZoomControls() {
            holder.isZoomControlsEnabled = false
        }

        fun setMyLocationButtonEnabled(z: Boolean) {
            holder.isMyLocationButtonEnabled = z
        }

        fun setMapToolbarEnabled(z: Boolean) {
            holder.isMapToolbarEnabled = z
        }

        fun setZoomGesturesEnabled(z: Boolean) {
            holder.isZoomGesturesEnabled = z
        }

        fun zoomIn() {
            holder.isCompassEnabled = false
        }

        fun zoomOut() {
            holder.isMyLocationButtonEnabled = false
        }

        fun setScrollGesturesEnabled(z: Boolean) {
            holder.isScrollGesturesEnabled = z
        }

        fun setRotateGesturesEnabled(z: Boolean) {
            holder.isRotateGesturesEnabled = z
        }

        fun setTiltGesturesEnabled(z: Boolean) {
            holder.isTiltGesturesEnabled = z
        }
    }

}
