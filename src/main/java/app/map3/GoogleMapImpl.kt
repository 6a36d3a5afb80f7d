package app.map3

import android.annotation.SuppressLint
import android.content.Context
import android.os.RemoteException
import app.callback.CallbackAdapter
import app.callback.CallbackDispatcher
import app.di.CallbackBridge
import app.di.SwitchCallback
import app.map2.CameraState
import app.map2.MapController
import app.map2.MapMarker
import app.map2.MapPadding
import app.map2.MapStyle
import app.map2.OverlayOptions
import app.map2.ShapeOptions
import app.projection.ProjectionHelper
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.RuntimeRemoteException
import lu.lorbevan.android.R
import map.MapHolder

/**
 * Adapts MapController onto zb.b_2. Each direct call on googleMap.a rethrows RemoteException as
 * the unchecked RuntimeRemoteException, so callers never handle a checked exception.
 */
class GoogleMapImpl(val googleMap: zb.b_2) : MapController {

    /**
     * Holds the last values passed to setPadding and starts at all zeros. Only setPadding writes
     * it.
     */
    override var padding = MapPadding(0, 0, 0, 0)
        private set

    /**
     * Builds a fresh ProjectionHelper and wrapper on every read rather than caching one.
     */
    override val uiSettings: ProjectionWrapper
        get() {
            val projection = try {
                ProjectionHelper(googleMap.a.a(), 7)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            return ProjectionWrapper(projection)
        }


    override fun moveCamera(cameraState: CameraState): CircleWrapper {
        val center = cameraState.center
        // A state without a center is rejected before any delegate is built. The message carries
        // the whole state for diagnosis.
        if (center == null) {
            throw IllegalArgumentException("Center cannot be null: $cameraState")
        }
        val delegate = bc.f_2()
        delegate.a = x0_2.Q(center)
        delegate.b = cameraState.zoomLevel
        delegate.c = cameraState.bearing
        delegate.d = cameraState.width
        delegate.e = cameraState.height
        delegate.f = cameraState.tilt
        val addCircle = googleMap.a(delegate)
        return CircleWrapper(addCircle)
    }


    override fun addOverlay(cameraUpdate: MapHolder) {
        // The holder's mapView must be a zb.a_2, or this cast fails with ClassCastException. The
        // same holds in animateCamera, addTileOverlay and setOverlayListener.
        val googleCameraUpdate = cameraUpdate.mapView as zb.a_2
        googleMap.e(googleCameraUpdate)


    }

    override fun animateCamera(cameraUpdate: MapHolder) {
        val googleCameraUpdate = cameraUpdate.mapView as zb.a_2
        try {
            googleMap.a.Q0(googleCameraUpdate.a)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun addMarker(markerWrapper: MapMarker): MarkerWrapper? {

        // create with google type

        val delegate = bc.j_2()
        delegate.a = x0_2.Q(markerWrapper.position)
        // The icon must be set and must hold a bc.b_2. A null icon or value fails this cast, so no
        // marker is added without one.
        delegate.d = markerWrapper.icon?.get() as bc.b_2
        delegate.i = markerWrapper.visible
        val anchorX = markerWrapper.anchorX
        // Anchors are applied only as a pair. If either coordinate is null, both stay at the
        // delegate's own values.
        if (anchorX != null && markerWrapper.anchorY != null) {
            val anchorY = markerWrapper.anchorY
            delegate.e = anchorX
            delegate.f = anchorY!!
        }


        // googleMap.b may yield null, and then addMarker returns null instead of a wrapper.
        val marker = googleMap.b(delegate)

        // mapped to custom type
        return marker?.let { MarkerWrapper(it) }

    }

    override fun addPolygon(polygonWrapper: ShapeOptions): PolylineWrapper {

        val delegate = bc.o_2()

        // Points keep their input order, and an empty list adds none.
        val points = polygonWrapper.points.map { x0_2.Q(it) }
        for (point in points) {
            delegate.a.add(point)
        }

        delegate.b = polygonWrapper.opacity

        delegate.c = polygonWrapper.fillColor
        delegate.g = false
        delegate.d = polygonWrapper.zIndex

        val polyline = try {
            bc.n_2(googleMap.a.C0(delegate))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        return PolylineWrapper(polyline)

    }

    override fun addPolyline(polygonOptions: OverlayOptions): PolygonWrapper {
        val options = bc.m_2()

        val points = polygonOptions.points.map { x0_2.Q(it) }
        for (point in points) {
            options.a.add(point)
        }
        options.c = polygonOptions.strokeWidth
        options.d = polygonOptions.fillColor
        options.e = polygonOptions.strokeColor
        options.i = false
        options.f = polygonOptions.zIndex
        options.g = polygonOptions.visible

        // All hole points go into one ring, so five hole points give options.b a single list of
        // five. With no holes, options.b gets nothing.
        if (!polygonOptions.holes.isEmpty()) {
            val holePoints = polygonOptions.holes.map { x0_2.Q(it) }
            val hole = ArrayList<com.google.android.gms.maps.model.LatLng>()
            for (point in holePoints) {
                hole.add(point)
            }
            options.b.add(hole)
        }
        return PolygonWrapper(googleMap.c(options))
    }

    override fun addTileOverlay(cameraUpdate: MapHolder, durationMs: Int, listener: MapController.MapTapListener?) {
        // Without a listener no callback is built, and null is passed in its place.
        val callback: CameraAnimateCallbackAdapter? = if (listener == null) null else CameraAnimateCallbackAdapter(listener)
        val googleCameraUpdate = cameraUpdate.mapView as zb.a_2


        try {
            // durationMs is passed through unchanged, with no range check here.
            googleMap.a.x0(googleCameraUpdate.a, durationMs, if (callback != null) zb.h_2(callback) else null)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun setMapType(i: Int) {

        googleMap.f(i)
    }

    override fun setOnCameraListener(listener: MapController.OnMapClickListener?) {
        val adapter = if (listener == null) null else MapClickListenerAdapter(listener)
        googleMap.h(adapter)
    }

    /**
     * Lint's permission check is suppressed, so the caller must already hold the runtime location
     * permission.
     */
    @SuppressLint("MissingPermission")
    override fun setMyLocationEnabled(z: Boolean) {
        try {
            googleMap.a.t(z)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun setOverlayListener(cameraUpdate: MapHolder, tapListener: MapController.MapTapListener) {
        val callback = CameraMoveCallbackAdapter(tapListener)
        val googleCameraUpdate = cameraUpdate.mapView as zb.a_2
        try {
            googleMap.a.O0(googleCameraUpdate.a, zb.h_2(callback))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // The field is updated before the remote call. If the call throws, padding already reports
        // the new values.
        padding = MapPadding(left, top, right, bottom)
        try {
            googleMap.a.k(left, top, right, bottom)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun getZoomControls(): UiSettingsWrapper {
        val uiSettings = googleMap.d()
        return UiSettingsWrapper(uiSettings)
    }

    override fun clear() {
        try {
            googleMap.a.clear()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

    }

    override fun setOnInterceptListener(listener: MapController.OnInterceptListener?) {
        // A null listener passes null explicitly to Z0 instead of a wrapped adapter. The next two
        // setters follow the same pattern.
        val adapter = if (listener == null) null else CallbackAdapter(listener, 20)
        val delegate = googleMap.a
        try {
            if (adapter == null) {
                delegate.Z0(null)
            } else {
                delegate.Z0(zb.g_2(adapter))
            }
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun setOnMapLoadedListener(listener: MapController.OnMapLoadedListener?) {
        val dispatcher = if (listener == null) null else CallbackDispatcher(listener, 16)
        val delegate = googleMap.a
        try {
            if (dispatcher == null) {
                delegate.I(null)
            } else {
                delegate.I(zb.s_2(dispatcher))
            }
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun setOnCameraIdleListener(listener: MapController.OnCameraStartListener?) {
        val callback = if (listener == null) null else SwitchCallback(listener, 29)
        val delegate = googleMap.a
        try {
            if (callback == null) {
                delegate.f0(null)
            } else {
                delegate.f0(zb.p_2(callback))
            }
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Unlike the other setters, this one takes a non-null listener, so there is no null branch.
     */
    override fun setCamera(listener: MapController.OnCameraIdleListener) {
        val bridge = CallbackBridge(listener, 20)
        val delegate = googleMap.a
        try {
            delegate.F0(zb.r_2(bridge))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

    }

    override fun setMinZoom(v: Float) {
        try {
            googleMap.a.o(v)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

    }

    override fun getCenter(): CameraPositionWrapper {
        val position: CameraPosition = try {
            googleMap.a.l()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        return CameraPositionWrapper(position)

    }

    override fun applyStyle(context: Context, mapStyle: MapStyle): Boolean {

        // The when is exhaustive over MapStyle, so a new style value will not compile until it is
        // mapped to a raw resource.
        val styleRes = when (mapStyle) {
            MapStyle.NORMAL -> R.raw.google_dark_map_style
            MapStyle.NO_TRANSIT_ITALY -> R.raw.google_no_transit_map_style
            MapStyle.NO_TRANSIT_EUROPE -> R.raw.google_no_transit_dark_map_style
        }

        val mapStyleOptions = bc.h_2.k(context, styleRes)

        try {
            // The boolean from y is returned as-is. A false result reaches the caller and is not
            // thrown.
            return googleMap.a.y(mapStyleOptions)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

    }

    /**
     * Both adapters forward a to onTap and b to onDoubleTap and differ only in name.
     */
    private class CameraAnimateCallbackAdapter(private val listener: MapController.MapTapListener) : zb.b_2.a_2 {
        override fun a() {
            listener.onTap()
        }

        override fun b() {
            listener.onDoubleTap()
        }
    }

    private class CameraMoveCallbackAdapter(private val listener: MapController.MapTapListener) : zb.b_2.a_2 {
        override fun a() {
            listener.onTap()
        }

        override fun b() {
            listener.onDoubleTap()
        }


    }

    /**
     * Each method casts holder.a to ac.f_2. A holder carrying another type fails with
     * ClassCastException before any remote call.
     */
    class UiSettingsWrapper(private val holder: q0.e_2) {
        fun showZoomControls() {
            try {
                (holder.a as ac.f_2).A0()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        fun setMapToolbarEnabled(z: Boolean) {
            try {
                (holder.a as ac.f_2).I0(z)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        fun setZoomGesturesEnabled(z: Boolean) {
            try {
                (holder.a as ac.f_2).G(z)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }

        }

        fun zoomIn() {
            try {
                (holder.a as ac.f_2).B()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        fun zoomOut() {
            try {
                (holder.a as ac.f_2).i1()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        fun setScrollGesturesEnabled(z: Boolean) {
            try {
                (holder.a as ac.f_2).p0(z)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        fun setRotateGesturesEnabled(z: Boolean) {
            try {
                (holder.a as ac.f_2).L0(z)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        fun setTiltGesturesEnabled(z: Boolean) {
            try {
                (holder.a as ac.f_2).i0(z)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

}
