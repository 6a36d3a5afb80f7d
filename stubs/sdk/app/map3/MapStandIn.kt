/*
 * Stand-in for the Google Maps SDK's map (GoogleMap), used where Google Play services are missing
 * (as under Robolectric) and the real map never arrives. It draws nothing and loads no tiles; it
 * keeps the markers, polygons, polylines, circles, camera moves, UI settings and settings the app's map code
 * gives it, so that code runs and its results can be checked.
 */
package app.map3

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import app.map2.CameraState
import app.map2.MapController
import app.map2.MapMarker
import app.map2.MapPadding
import app.map2.MapStyle
import app.map2.OverlayOptions
import app.map2.ShapeOptions
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import it.mivenia.android.mobileservices.maps.model.LatLng
import java.lang.reflect.Proxy
import map.CircleOverlay
import map.MapHolder
import map.MapShape
import map.MapSupplier

/** [camera] is the one the map starts with (its options' camera), where it has one. */
class MapStandIn(camera: CameraPosition? = null) : MapController {

    init {
        // The SDK sets up its marker icon factory with the map; the stand-in's keeps each icon's source (bitmap, resource, ...).
        BitmapDescriptorFactory.zza(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(zzi::class.java)) { _, method, args ->
            if (method.returnType == IObjectWrapper::class.java) ObjectWrapper.wrap<Any>(args?.firstOrNull() ?: "defaultMarker") else null
        } as zzi)
        // So is its camera update factory; the stand-in's keeps each update as the call that made it.
        CameraUpdateFactory.zza(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, method, args ->
            if (method.returnType == IObjectWrapper::class.java) ObjectWrapper.wrap(method.name + args.orEmpty().joinToString(", ", "(", ")")) else null
        } as ICameraUpdateFactoryDelegate)
    }

    val markers = ArrayList<Marker>()
    val polygons = ArrayList<Polygon>()
    val polylines = ArrayList<ShapeOptions>()
    val circles = ArrayList<Circle>()

    /** Camera updates in the order they were moved to or animated to. */
    val cameraMoves = ArrayList<MapHolder<*>>()

    /** The same, each as the factory call that made it ("newLatLngBounds(...)"). */
    val cameraMoveCalls: List<Any?>
        get() = cameraMoves.map { move -> (move.mapView as? CameraUpdate)?.let { ObjectWrapper.unwrap<Any>(it.zza()) } }
    var mapType = 1
        private set
    var mapStyle: MapStyle? = null
        private set
    var minZoom = 0f
        private set
    var myLocationEnabled = false
        private set

    override var padding = MapPadding(0, 0, 0, 0)
        private set
    override val center = CameraPositionWrapper(camera ?: CameraPosition(com.google.android.gms.maps.model.LatLng(0.0, 0.0), 0f, 0f, 0f))
    override val uiSettings: ProjectionWrapper?
        get() = ProjectionWrapper(projection)

    /**
     * The map's projection between screen points and coordinates: a plain Web-Mercator one (256 dp
     * tiles) of the screen, which the map fills, at the zoom of the camera it starts with, centred on it.
     */
    val projection: Projection
        get() = Projection::class.java.getDeclaredConstructor(IProjectionDelegate::class.java).apply { isAccessible = true }.newInstance(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IProjectionDelegate::class.java)) { _, method, args ->
                val (w, h) = Resources.getSystem().displayMetrics.let { it.widthPixels to it.heightPixels }
                when (method.name) {
                    "fromScreenLocation" -> fromScreenLocation(ObjectWrapper.unwrap(args[0] as IObjectWrapper))
                    "getVisibleRegion" -> VisibleRegion(fromScreenLocation(Point(0, h)), fromScreenLocation(Point(w, h)),
                        fromScreenLocation(Point(0, 0)), fromScreenLocation(Point(w, 0)),
                        LatLngBounds(fromScreenLocation(Point(0, h)), fromScreenLocation(Point(w, 0))))
                    else -> null
                }
            } as IProjectionDelegate
        )

    private fun fromScreenLocation(point: Point): com.google.android.gms.maps.model.LatLng {
        val metrics = Resources.getSystem().displayMetrics
        val world = 256.0 * metrics.density * Math.pow(2.0, center.zoom.toDouble())
        val sin = Math.sin(Math.toRadians(center.position.latitude))
        val x = (center.position.longitude + 180) / 360 * world + point.x - metrics.widthPixels / 2.0
        val y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world + point.y - metrics.heightPixels / 2.0
        return com.google.android.gms.maps.model.LatLng(
            Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))), x / world * 360 - 180)
    }

    /** The map's UI settings by name ("ZoomControlsEnabled", ...); a setting never set reads as on, the map's default. */
    val uiSettingsValues = HashMap<String, Boolean>()
    override val zoomControls = GoogleMapImpl.UiSettingsWrapper(
        UiSettings::class.java.getDeclaredConstructor(IUiSettingsDelegate::class.java).apply { isAccessible = true }.newInstance(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUiSettingsDelegate::class.java)) { proxy, method, args ->
                when {
                    method.name.startsWith("set") -> uiSettingsValues.put(method.name.removePrefix("set"), args[0] as Boolean).let { null }
                    method.name.startsWith("is") -> uiSettingsValues[method.name.removePrefix("is")] ?: true
                    method.name == "equals" -> proxy === args[0]
                    method.name == "hashCode" -> System.identityHashCode(proxy)
                    method.name == "toString" -> "UiSettings$uiSettingsValues"
                    else -> null
                }
            } as IUiSettingsDelegate
        )
    )

    var clickListener: MapController.OnMapClickListener? = null
        private set
    private var moveStartListener: MapController.OnCameraStartListener? = null
    private var idleListener: MapController.OnCameraIdleListener? = null
    var interceptListener: MapController.OnInterceptListener? = null
        private set

    override fun clear() {
        markers.clear()
        polygons.clear()
        polylines.clear()
        circles.clear()
    }

    override fun applyStyle(context: Context, mapStyle: MapStyle): Boolean {
        this.mapStyle = mapStyle
        return true
    }

    override fun moveCamera(cameraState: CameraState): CircleOverlay {
        val center = cameraState.center ?: throw IllegalArgumentException("Center cannot be null: $cameraState")
        return Circle(center, cameraState.zoomLevel).also { circles.add(it) }
    }

    override fun animateCamera(cameraUpdate: MapHolder<*>) = move(cameraUpdate)

    override fun addOverlay(cameraUpdate: MapHolder<*>) = move(cameraUpdate)

    override fun addTileOverlay(cameraUpdate: MapHolder<*>, durationMs: Int, listener: MapController.MapTapListener?) {
        move(cameraUpdate)
        listener?.onTap()
    }

    override fun setOverlayListener(cameraUpdate: MapHolder<*>, tapListener: MapController.MapTapListener) {
        move(cameraUpdate)
        tapListener.onTap()
    }

    /** A move ends at once: the start listener hears of it, then the idle listener. */
    private fun move(cameraUpdate: MapHolder<*>) {
        moveStartListener?.onStart2()
        cameraMoves.add(cameraUpdate)
        idleListener?.onIdle()
    }

    override fun setOnCameraListener(listener: MapController.OnMapClickListener?) {
        clickListener = listener
    }

    override fun setOnCameraIdleListener(listener: MapController.OnCameraStartListener?) {
        moveStartListener = listener
    }

    override fun setCamera(listener: MapController.OnCameraIdleListener) {
        idleListener = listener
    }

    override fun setOnInterceptListener(listener: MapController.OnInterceptListener?) {
        interceptListener = listener
    }

    /** There are no tiles to wait for, so the map counts as loaded at once. */
    override fun setOnMapLoadedListener(listener: MapController.OnMapLoadedListener?) {
        listener?.onMapLoaded()
    }

    override fun addPolyline(polygonOptions: OverlayOptions): MapShape =
        Polygon(polygonOptions).also { polygons.add(it) }

    override fun addPolygon(polygonWrapper: ShapeOptions): PolylineWrapper? {
        polylines.add(polygonWrapper)
        return null
    }

    override fun addMarker(markerWrapper: MapMarker): map.MapMarker =
        Marker(markerWrapper.position!!, markerWrapper.icon, markerWrapper.isVisible).also { markers.add(it) }

    override fun setMyLocationEnabled(z: Boolean) {
        myLocationEnabled = z
    }

    override fun setMapType(i: Int) {
        mapType = i
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding = MapPadding(left, top, right, bottom)
    }

    override fun setMinZoom(v: Float) {
        minZoom = v
    }

    /** A tap on [marker]: the map hands it, with its tag and position, to the app's marker click listener. */
    fun tap(marker: Marker): Boolean? = interceptListener?.intercept(GoogleMarkerWrapper(com.google.android.gms.maps.model.Marker(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(zzah::class.java)) { proxy, method, args ->
            when (method.returnType) {
                IObjectWrapper::class.java -> marker.tag?.let { ObjectWrapper.wrap(it) }
                com.google.android.gms.maps.model.LatLng::class.java -> com.google.android.gms.maps.model.LatLng(marker.position.latitude, marker.position.longitude)
                Int::class.javaPrimitiveType -> System.identityHashCode(marker)
                Boolean::class.javaPrimitiveType -> proxy === args?.firstOrNull()
                else -> null
            }
        } as zzah)))

    inner class Marker(override val position: LatLng, var icon: MapSupplier?, var shown: Boolean) : map.MapMarker {
        override var tag: Any? = null

        override fun setVisible(visible: Boolean) {
            shown = visible
        }

        override fun setInfoWindowAdapter(adapter: MapSupplier?) {
            icon = adapter
        }

        override fun remove() {
            markers.remove(this)
        }
    }

    inner class Polygon(val options: OverlayOptions) : MapShape {
        private var tag: Any? = null

        override val overlay: LatLngBox
            get() = LatLngBox.LatLngBoxBuilder().also { b -> options.points.forEach { b.include(it) } }.build()

        override val points2: ArrayList<LatLng>
            get() = ArrayList(options.points)

        override fun getData(): Any? = tag

        override fun setTag(tag: Any?) {
            this.tag = tag
        }

        override fun setFillColor(color: Int) {
            options.fillColor = color
        }

        override fun setStrokeColor(color: Int) {
            options.strokeColor = color
        }

        override fun setStrokeWidth(width: Int) {
            options.strokeWidth = width.toFloat()
        }

        override fun isVisible(): Boolean = options.visible

        override fun setVisible(visible: Boolean) {
            options.visible = visible
        }

        override fun remove() {
            polygons.remove(this)
        }
    }

    inner class Circle(override val center: LatLng, override var radius: Double) : CircleOverlay {
        var tag: Any? = null
            private set

        override val overlay: LatLngBox
            get() = app.search.area.AreaBoundsUtils.circleBounds(this).let {
                LatLngBox(LatLng(it.southwest.latitude, it.southwest.longitude), LatLng(it.northeast.latitude, it.northeast.longitude))
            }

        override fun setTag(data: Any?) {
            tag = data
        }

        override fun remove() {
            circles.remove(this)
        }
    }
}
