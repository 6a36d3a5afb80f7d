/*
 * Implements BaseMapLayout on top of a Google MapView that fills this layout. Each lifecycle
 * override forwards to the matching MapView method, and MapView works only if the host calls them,
 * starting with onCreateMap. setMapListener checks Google Play services first. When they are
 * unavailable it immediately hands a MapStandIn to the callback; otherwise it requests the map
 * asynchronously through GoogleMapReadyCallback.
 */
package it.mivenia.android.mobileservices.maps.google

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.MapView
import app.map3.GoogleMapReadyCallback
import app.map3.MapStandIn
import app.map2.BaseMapLayout
import app.map2.MapCallback

class GoogleMapView(context: Context, attrs: AttributeSet?) : BaseMapLayout(context, attrs, 0) {

    /**
     * Built with the same attrs as this layout, so map attributes declared in XML reach the
     * MapView.
     */
    val mapView = MapView(context, attrs)

    init {
        addView(mapView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun setMapListener(onMapReadyCallback: MapCallback?) {
        // Without Google Play services the map never arrives; the stand-in, which keeps what the
        // app draws, is handed over instead.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            // Delivered synchronously on the calling thread; in both branches a null callback
            // throws NullPointerException through !!.
            onMapReadyCallback!!.onMapEvent(MapStandIn())
            return
        }
        mapView.getMapAsync(GoogleMapReadyCallback(onMapReadyCallback!!))
    }

    override fun onCreateMap(bundle: Bundle?) {
        mapView.onCreate(bundle)
    }

    override fun onResume() {
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
    }

    override fun onStart() {
        mapView.onStart()
    }

    override fun onStop() {
        mapView.onStop()
    }

    override fun onDestroy() {
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        mapView.onLowMemory()
    }

    override fun onSaveState(savedInstanceState: Bundle?) {
        // A null bundle is skipped because there is nothing for the MapView to write its state
        // into.
        if (savedInstanceState != null) {
            mapView.onSaveInstanceState(savedInstanceState)
        }
    }
}
