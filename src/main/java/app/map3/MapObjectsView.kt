/*
 * Shows a list of shape objects on a Google MapView taken from an inflated layout and reports map
 * taps to a position listener. After inflation the view starts the MapView and requests the map
 * asynchronously; onMapReady then applies padding, computes an optional starting camera, hands the
 * objects to GoogleMapUtils and applies a dark style in night mode. mapPadding must be set before
 * onMapReady runs, and mapObjects is read only at that moment, so later changes to it do not reach
 * the map.
 */
package app.map3

import ad.list.OnPositionSelectedListener
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import app.map2.AbstractMapView
import app.map2.MapPadding
import app.media.UiUtils
import app.search.area.bounds
import app.search.area.compoundBounds
import app.search.area.latlng
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.area.domain.model.Point2
import it.mivenia.android.search.area.domain.model.Polygon2
import it.mivenia.android.search.area.domain.model.ShapeStyle
import logging.Log2
import lu.lorbevan.android.R

/**
 * Custom [AbstractMapView] implementation, used for rendering
 * a list of map objects, such as boundary List items, circles, etc..
 */
class MapObjectsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AbstractMapView(context, attrs, defStyle), com.google.android.gms.maps.OnMapReadyCallback, com.google.android.gms.maps.GoogleMap.OnMapClickListener {

    /**
     * see [AbstractMapView.getMapObjects]
     */
    override var mapObjects: List<ShapeStyle>? = null

    /**
     * see [AbstractMapView.getClickDelegate]
     */
    override var clickDelegate: OnPositionSelectedListener? = null

    /**
     * Assigned in showInflatedView and read by onMapReady, which the SDK calls only after
     * getMapAsync.
     */
    private lateinit var mapView: MapView
    /**
     * Reading it before assignment, as onMapReady does, throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var mapPadding: MapPadding

    override val viewLayout: Int
        get() = R.layout.google_map_ad_list_viewpager

    override fun showInflatedView(view: View) {
        super.showInflatedView(view)
        // The layout's root must be a MapView, or this cast throws ClassCastException.
        val rootView = view as MapView
        mapView = rootView
        // The MapView is created with no saved state and must be created before getMapAsync is
        // called.
        rootView.onCreate(null)
        rootView.getMapAsync(this)
    }

    override fun onMapReady(googleMap: com.google.android.gms.maps.GoogleMap) {
        // Type 0 is GoogleMap.MAP_TYPE_NONE, so no base map is drawn until the camera first
        // settles.
        googleMap.mapType = 0
        // Once the camera settles the map goes back to the normal map type.
        googleMap.setOnCameraIdleListener { googleMap.mapType = 1 }
        googleMap.setPadding(mapPadding.left, mapPadding.top, mapPadding.right, mapPadding.bottom)


        // Copied into a local val so the null check below smart-casts the mutable property.
        val mapObjects = mapObjects

        if (mapObjects != null) {

            var initialPosition: com.google.android.gms.maps.CameraUpdate? = null
            // A starting camera is computed only for a list of exactly one Point2; every other
            // list passes a null initialPosition.
            if (mapObjects.size == 1 && mapObjects[0] is Point2) {
                // create bounds
                val boundsBuilder = LatLngBounds.Builder()
                mapObjects.forEach {
                    when (it) {
                        is Circle -> {
                            val bounds = it.bounds()
                            val northeast = bounds.northeast
                            val southwest = bounds.southwest
                            // The offset is one tenth of the box's west edge length, and headings
                            // 0 and 180 push the corners north and south: a box 10 km tall gains 1
                            // km above and below.
                            val offset = com.google.maps.android.SphericalUtil.computeDistanceBetween(LatLng(northeast.latitude, southwest.longitude), southwest) / 10
                            boundsBuilder.include(com.google.maps.android.SphericalUtil.computeOffset(northeast, offset, 0.0))
                            boundsBuilder.include(com.google.maps.android.SphericalUtil.computeOffset(southwest, offset, 180.0))
                        }
                        is Polygon2 -> {
                            val bounds = it.compoundBounds()
                            val northeast = bounds.northeast
                            val southwest = bounds.southwest
                            // Same padding as for a circle, measured on the polygon's compound
                            // bounds.
                            val offset = com.google.maps.android.SphericalUtil.computeDistanceBetween(LatLng(northeast.latitude, southwest.longitude), southwest) / 10
                            boundsBuilder.include(com.google.maps.android.SphericalUtil.computeOffset(northeast, offset, 0.0))
                            boundsBuilder.include(com.google.maps.android.SphericalUtil.computeOffset(southwest, offset, 180.0))
                        }
                        is Point2 -> boundsBuilder.include(it.latlng())
                    }
                }
                // For a single point the bounds' center is that point, shown at zoom level 15.
                initialPosition = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(boundsBuilder.build().center, 15.0f)

            }

            GoogleMapUtils.addMapObjects(mapObjects, googleMap, context, mapView, this, initialPosition)
        }

        // in dark mode
        val nightMode = UiUtils.getConfiguration2(context).uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            // A missing or bad style resource is logged and the map keeps its default style.
            try {
                val mapStyleOptions = com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(context, R.raw.google_dark_map_style)
                googleMap.setMapStyle(mapStyleOptions)
            } catch (e: Exception) {
                Log2.error("MapUtils", "Can't find map style. Error: ", e)
            }
        }

    }

    override fun onMapClick(location: LatLng) {
        // The tapped location is ignored and position 0 is always reported.
        clickDelegate?.onPositionSelected(0)
    }

}
