package app.map2

import android.content.Context
import app.map3.CameraPositionWrapper
import app.map3.GoogleCircleWrapper
import app.map3.GoogleMapImpl
import app.map3.GoogleMarkerWrapper
import app.map3.GooglePolygonWrapper
import app.map3.PolylineWrapper
import app.map3.ProjectionWrapper
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapHolder

/**
 * The map operations the app relies on; arguments are nullable, and the add methods may return
 * null wrappers.
 */
interface MapController {
    fun clear()
    fun applyStyle(ctx: Context?, style: MapStyle?): Boolean
    fun moveCamera(state: CameraState?): GoogleCircleWrapper?
    fun removeOverlay(holder: MapHolder?)
    fun addTileOverlay(holder: MapHolder?, zIndex: Int, listener: MapTapListener?)
    fun setOnCameraListener(listener: OnMapClickListener?)
    fun setOnCameraIdleListener(listener: OnCameraStartListener?)
    fun setOnInterceptListener(listener: OnInterceptListener?)
    fun addPolyline(options: OverlayOptions?): GooglePolygonWrapper?
    fun addPolygon(options: ShapeOptions?): PolylineWrapper?
    fun setMyLocationEnabled(enabled: Boolean)
    /**
     * Pass null to the listener setters to stop receiving callbacks.
     */
    fun setOnMapLoadedListener(listener: OnMapLoadedListener?)
    fun setMapType(type: Int)
    /**
     * Arguments follow the Android order: left, top, right, bottom.
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)
    fun setMinZoom(min: Float)
    fun addMarker(config: MapMarker?): GoogleMarkerWrapper?
    val center: CameraPositionWrapper?
    val uiSettings2: ProjectionWrapper?
    val zoomControls: GoogleMapImpl.UiSettingsWrapper?
    fun addOverlay(holder: MapHolder?)
    fun setOverlayListener(holder: MapHolder?, listener: MapTapListener?)
    fun setCamera(listener: OnCameraIdleListener?)
    fun getPadding(): MapPadding?

    fun interface OnInterceptListener {
        fun intercept(marker: GoogleMarkerWrapper): Boolean
    }

    /**
     * Both tap callbacks are abstract, so implementers must handle single and double taps.
     */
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
