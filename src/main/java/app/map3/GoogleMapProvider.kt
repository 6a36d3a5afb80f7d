package app.map3

import android.content.Context
import android.os.RemoteException
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.map2.BaseMapLayout
import app.map2.MapCallback
import app.map2.MapImageFragment
import app.map2.MapImageSource
import app.map2.MapPadding
import app.map2.MapProvider
import app.map2.RequestState
import app.map2.StaticMapProvider
import app.search.async.MapImageErrorListener
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.RuntimeRemoteException
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.area.domain.model.ShapeStyle
import lu.lorbevan.android.R
import map.MapMode
import map.MapTarget
import map.TextSink

/**
 * Map calls go to the Google Maps SDK, while location checks and static images go to the static
 * provider.
 */
class GoogleMapProvider(private val delegate: StaticMapProvider) : MapProvider, MapImageSource {
    /**
     * Returns a new builder on every read, so callers never share one.
     */
    override val mapSettings: LatLngBox.LatLngBoxBuilder
        get() = LatLngBox.LatLngBoxBuilder()

    override fun isSupported(location: Location): Boolean {
        return delegate.isSupported(location)
    }

    override fun hasCoverage(location: Location): Boolean {
        return delegate.hasCoverage(location)
    }

    override fun createClusterManager(context: Context, mapObjects: List<ShapeStyle>): MapObjectsView {
        val view = MapObjectsView(context)
        view.setMapPadding(MapPadding(0, 0, 0, 0))
        view.setMapObjects(mapObjects)
        return view
    }

    override fun initialize(context: Context) {
        zb.c_2.a(context, 2)
    }

    override fun createMapImageFragment(location: Location): MapImageFragment {
        val fragment = MapImageFragment()
        // MapImageFragment must read these same "location" and "target" keys.
        fragment.arguments = androidx.core.os.bundleOf("location" to location, "target" to 0)
        return fragment
    }

    override fun attachMap(fragment: Fragment, onMapReadyCallback: MapCallback) {
        // The fragment must be a zb.f_2, otherwise this cast throws ClassCastException.
        val mapFragment: zb.f_2 = fragment as zb.f_2
        val onMapReadyCallbackAdapter = MapReadyCallbackAdapter(onMapReadyCallback)
        // As its message says, this method must run on the main thread.
        cb.p_2.e("getMapAsync must be called on the main thread.")
        val delegateHolder = mapFragment.l
        val lifecycleDelegate = delegateHolder.a
        // If the delegate exists, the callback is registered with it directly. A RemoteException
        // is rethrown unchecked as RuntimeRemoteException.
        if (lifecycleDelegate != null) {
            try {
                (lifecycleDelegate as zb.n_2).b.m(zb.m_2(onMapReadyCallbackAdapter))
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        } else {
            // the map is not created yet, the callback runs once it is
            delegateHolder.h.add(onMapReadyCallbackAdapter)
        }
    }

    /**
     * A new array is built on each call, so callers may change it.
     */
    override fun getMapTypes(): Array<MapMode> {
        return arrayOf<MapMode>(
            MapMode.STANDARD,
            MapMode.HYBRID,
            MapMode.SATELLITE,
            MapMode.TERRAIN
        )
    }

    override fun loadMapImage(
        context: Context?,
        location: Location,
        model: TextSink,
        width: Int,
        height: Int,
        zoom: Float,
        padding: Int
    ) {
        delegate.loadMapImage(context, location, model, width, height, zoom, padding)
    }

    override fun loadImage(url: String?, view: ImageView?, imageErrorListener: MapImageErrorListener?) {
        delegate.loadImage(url, view, imageErrorListener)
    }

    override fun inflateMapView(stub: ViewStub) {
        // This only sets the layout and does not inflate the stub, unlike inflateMapContainer.
        stub.setLayoutResource(R.layout.google_map_view_lite)
    }

    override fun inflateMapContainer(stub: ViewStub): BaseMapLayout {
        stub.setLayoutResource(R.layout.google_map_view)
        // The inflated root must be a BaseMapLayout, otherwise the cast throws.
        return stub.inflate() as BaseMapLayout
    }

    override fun createMarkerManager(requestState: RequestState): zb.f_2 {
        val googleMapOptions = GoogleMapOptions()
        googleMapOptions.c = requestState.getRetryCount()
        val target: MapTarget? = requestState.getTarget()
        // Without a target, the options keep their default camera.
        if (target != null) {
            val latLng = x0_2.Q(target.position)
            val bearing = target.bearing
            val zoom = target.zoom
            val tilt = target.tilt
            val cameraPosition = CameraPosition(latLng, tilt, zoom, bearing)
            googleMapOptions.d = cameraPosition
        }
        return zb.f_2.o7(googleMapOptions)
    }

    /**
     * This always wraps the unselected pin drawable, whatever the caller asks for.
     */
    override fun createMapOptions(context: Context): BitmapDescriptorWrapper {
        val bitmapDescriptor: bc.b_2 =
            GoogleMapUtils.createMarkerBitmapDescriptor(context, R.drawable.ic_map_pin_unselected_vd)
        return BitmapDescriptorWrapper(bitmapDescriptor)
    }

    override fun showAreas(mapObjects: List<ShapeStyle>, view: View) {
        // The view must be a MapView, otherwise the cast throws.
        val mapView: MapView = view as MapView
        mapView.b(null)
        mapView.a(MapObjectsCallback(mapObjects, mapView))
    }

    override fun createMap(context: Context, index: Int): BitmapDescriptorWrapper {
        // index is used as a drawable resource id, the same way R.drawable values are passed
        // elsewhere.
        val bitmapDescriptor: bc.b_2 = GoogleMapUtils.createMarkerBitmapDescriptor(context, index)
        return BitmapDescriptorWrapper(bitmapDescriptor)
    }
}
