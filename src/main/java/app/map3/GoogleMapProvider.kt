/*
 * Connects the app's map abstraction to Google Maps: it builds map fragments, camera options,
 * layouts and marker icons, and forwards static-image, coverage and support questions to the
 * StaticMapProvider it wraps. attachMap connects a SupportMapFragment to a MapCallback. That
 * callback receives a GoogleMapImpl once the map is ready. If Play services are unavailable when
 * the fragment is created, it receives a MapStandIn built from the fragment's camera options
 * instead. createMarkerManager builds a SupportMapFragment of the kind attachMap requires.
 * showAreas draws ShapeStyle lists into a MapView through MapObjectsCallback and GoogleMapUtils.
 */
package app.map3

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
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
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.area.domain.model.ShapeStyle
import lu.lorbevan.android.R
import map.MapMode
import map.CameraState
import map.TextSink

class GoogleMapProvider(private val delegate: StaticMapProvider) : MapProvider, MapImageSource {
    /**
     * A new, empty builder is returned on every read, so settings made on one read are not seen by
     * the next.
     */
    override val mapSettings: LatLngBox.LatLngBoxBuilder
        get() = LatLngBox.LatLngBoxBuilder()

    /**
     * Support and coverage checks are answered entirely by the wrapped StaticMapProvider.
     */
    override fun isSupported(location: Location?): Boolean {
        return delegate.isSupported(location)
    }

    override fun hasCoverage(location: Location?): Boolean {
        return delegate.hasCoverage(location)
    }

    override fun createClusterManager(context: Context, mapObjects: List<ShapeStyle>): MapObjectsView {
        // Returns a MapObjectsView holding the given shapes, with its padding set to zero on all
        // four sides.
        val view = MapObjectsView(context)
        view.mapPadding = MapPadding(0, 0, 0, 0)
        view.mapObjects = mapObjects
        return view
    }

    override fun initialize(context: Context) {
        // Initializes the Maps SDK so that factories such as BitmapDescriptorFactory can be used
        // before any map has been obtained.
        MapsInitializer.initialize(context)
    }

    override fun createMapImageFragment(location: Location): MapImageFragment {
        val fragment = MapImageFragment()
        // Inputs go into the arguments Bundle, so they survive fragment recreation: the location
        // under "location" and 0 under "target".
        fragment.arguments = androidx.core.os.bundleOf("location" to location, "target" to 0)
        return fragment
    }

    override fun attachMap(fragment: Fragment, onMapReadyCallback: MapCallback) {
        // The fragment must be a SupportMapFragment, otherwise this cast throws ClassCastException.
        val mapFragment = fragment as SupportMapFragment
        // Without Google Play services the map never arrives; once the fragment has a context the
        // stand-in, which keeps what the app draws, is handed over instead.
        mapFragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mapFragment.requireContext()) != ConnectionResult.SUCCESS) {
                    // The camera is read from the options Bundle under "MapOptions" and is null
                    // when the fragment has no such options or they carry no camera.
                    onMapReadyCallback.onMapEvent(MapStandIn(mapFragment.arguments?.getParcelable<GoogleMapOptions>("MapOptions")?.camera))
                }
            }
        })
        // If the map is not created yet, the callback runs once it is.
        mapFragment.getMapAsync(MapReadyCallbackAdapter(onMapReadyCallback))
    }

    /**
     * Lists the four supported map modes in this order; a new array is built on every read.
     */
    override val mapTypes: Array<MapMode>
        get() = arrayOf<MapMode>(
            MapMode.STANDARD,
            MapMode.HYBRID,
            MapMode.SATELLITE,
            MapMode.TERRAIN
        )

    override fun loadMapImage(
        context: Context?,
        location: Location,
        model: TextSink,
        width: Int,
        height: Int,
        zoom: Float,
        padding: Int
    ) {
        // Static map images and URL images are loaded by the wrapped provider with the arguments
        // unchanged.
        delegate.loadMapImage(context, location, model, width, height, zoom, padding)
    }

    override fun loadImage(url: String?, view: ImageView, imageErrorListener: MapImageErrorListener) {
        delegate.loadImage(url, view, imageErrorListener)
    }

    override fun inflateMapView(stub: ViewStub) {
        // Only sets the lite layout on the stub; inflating it is left to the caller.
        stub.setLayoutResource(R.layout.google_map_view_lite)
    }

    override fun inflateMapContainer(stub: ViewStub): BaseMapLayout {
        stub.setLayoutResource(R.layout.google_map_view)
        // inflate replaces the stub in its parent and works only once per stub; the cast throws
        // ClassCastException unless the layout's root is a BaseMapLayout.
        return stub.inflate() as BaseMapLayout
    }

    override fun createMarkerManager(requestState: RequestState): SupportMapFragment {
        val googleMapOptions = GoogleMapOptions()
        googleMapOptions.mapType(requestState.retryCount)
        val target: CameraState? = requestState.target
        // Without a target the map opens at the default camera; with one, the position is
        // converted with x0_2.Q and the camera is fixed in the options before the fragment exists.
        if (target != null) {
            val latLng = x0_2.Q(target.position)
            val bearing = target.bearing
            val zoom = target.zoom
            val tilt = target.tilt
            // CameraPosition takes target, zoom, tilt, bearing in that order, which is why the
            // locals are passed this way.
            val cameraPosition = CameraPosition(latLng, zoom, tilt, bearing)
            googleMapOptions.camera(cameraPosition)
        }
        // newInstance keeps the options in the fragment's arguments, so they apply when the map is
        // created.
        return SupportMapFragment.newInstance(googleMapOptions)
    }

    override fun createMapOptions(context: Context): BitmapDescriptorWrapper {
        // Returns the unselected pin icon, rasterized from the drawable into a bitmap and wrapped
        // for the app's map API.
        val bitmapDescriptor =
            GoogleMapUtils.createMarkerBitmapDescriptor(context, R.drawable.ic_map_pin_unselected_vd)
        return BitmapDescriptorWrapper(bitmapDescriptor)
    }

    override fun showAreas(mapObjects: List<ShapeStyle>, view: View) {
        // The view must be a MapView or the cast throws; onCreate(null) starts its lifecycle with
        // no saved state, which MapView needs before it can deliver a map.
        val mapView: MapView = view as MapView
        mapView.onCreate(null)
        mapView.getMapAsync(MapObjectsCallback(mapObjects, mapView))
    }

    override fun createMap(context: Context, index: Int): BitmapDescriptorWrapper {
        // index is a drawable resource id; createMarkerBitmapDescriptor turns it into a bitmap
        // icon.
        val bitmapDescriptor = GoogleMapUtils.createMarkerBitmapDescriptor(context, index)
        return BitmapDescriptorWrapper(bitmapDescriptor)
    }
}
