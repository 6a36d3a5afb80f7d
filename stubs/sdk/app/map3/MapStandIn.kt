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
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import it.mivenia.android.mobileservices.maps.model.LatLng
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sinh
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
    /** Where the camera is: where the map started or where the user's last gesture ([drag]) left it; the app's own moves are only recorded. */
    var camera = camera ?: CameraPosition(com.google.android.gms.maps.model.LatLng(0.0, 0.0), 0f, 0f, 0f)
        private set
    override val center get() = CameraPositionWrapper(this.camera)

    /** The projection of [camera] (Web Mercator, 256 dp tiles) on a map the size of the display, as the app's map screens fill it. */
    override val uiSettings get() = ProjectionWrapper(Projection::class.java.getDeclaredConstructor(IProjectionDelegate::class.java).apply { isAccessible = true }.newInstance(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IProjectionDelegate::class.java)) { _, method, args ->
            val metrics = Resources.getSystem().displayMetrics
            val (w, h) = metrics.widthPixels to metrics.heightPixels
            when (method.name) {
                "fromScreenLocation" -> ObjectWrapper.unwrap<Point>(args[0] as IObjectWrapper).let { fromScreen(it.x, it.y) }
                "toScreenLocation", "toScreenLocationWithAltitude" -> ObjectWrapper.wrap(toScreen(args[0] as com.google.android.gms.maps.model.LatLng))
                "getVisibleRegion" -> VisibleRegion(fromScreen(0, h), fromScreen(w, h), fromScreen(0, 0), fromScreen(w, 0), LatLngBounds(fromScreen(0, h), fromScreen(w, 0)))
                else -> null
            }
        } as IProjectionDelegate))

    private val worldSize get() = 256 * Resources.getSystem().displayMetrics.density * 2.0.pow(camera.zoom.toDouble())

    /** The point in world pixels (from the top left of the world map) of [latitude], [longitude]. */
    private fun world(latitude: Double, longitude: Double): Pair<Double, Double> {
        val sin = sin(Math.toRadians(latitude))
        return (longitude + 180) / 360 * worldSize to (0.5 - ln((1 + sin) / (1 - sin)) / (4 * PI)) * worldSize
    }

    private fun fromScreen(x: Int, y: Int): com.google.android.gms.maps.model.LatLng {
        val metrics = Resources.getSystem().displayMetrics
        val (cx, cy) = world(camera.target.latitude, camera.target.longitude)
        val wx = cx + x - metrics.widthPixels / 2.0
        val wy = cy + y - metrics.heightPixels / 2.0
        return com.google.android.gms.maps.model.LatLng(Math.toDegrees(atan(sinh(PI * (1 - 2 * wy / worldSize)))), wx / worldSize * 360 - 180)
    }

    private fun toScreen(latLng: com.google.android.gms.maps.model.LatLng): Point {
        val metrics = Resources.getSystem().displayMetrics
        val (cx, cy) = world(camera.target.latitude, camera.target.longitude)
        val (x, y) = world(latLng.latitude, latLng.longitude)
        return Point((x - cx + metrics.widthPixels / 2.0).roundToInt(), (y - cy + metrics.heightPixels / 2.0).roundToInt())
    }

    /** The user drags or pinches the map to [target] at [zoom]: the camera goes there, the start listener hears of it, then the idle listener. */
    fun drag(target: LatLng, zoom: Float) {
        moveStartListener?.onStart2()
        camera = CameraPosition(com.google.android.gms.maps.model.LatLng(target.latitude, target.longitude), zoom, 0f, 0f)
        idleListener?.onIdle()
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
