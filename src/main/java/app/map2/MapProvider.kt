/*
 * Contract for a map implementation. Beyond MapImageSource, it exposes the available map modes and
 * a LatLngBox builder and attaches a map to a fragment with a MapCallback. It also builds options,
 * marker and cluster objects and MapImageFragment instances, and inflates map views from
 * ViewStubs.
 */
package app.map2

import android.content.Context
import android.view.ViewStub
import androidx.fragment.app.Fragment
import app.map3.BitmapDescriptorWrapper
import app.map3.LatLngBox
import app.map3.MapObjectsView
import it.mivenia.android.geo.locality.domain.model.Location
import map.MapMode
import it.mivenia.android.search.area.domain.model.ShapeStyle

interface MapProvider : MapImageSource {
    fun initialize(context: Context)

    val mapTypes: Array<MapMode>

    val mapSettings: LatLngBox.LatLngBoxBuilder

    fun attachMap(mapContent: Fragment, callback: MapCallback)

    fun createMapOptions(context: Context): BitmapDescriptorWrapper

    fun createMarkerManager(state: RequestState): Fragment

    fun createClusterManager(context: Context, mapObjects: List<ShapeStyle>): MapObjectsView

    fun createMap(applicationContext: Context, resId: Int): BitmapDescriptorWrapper

    /**
     * The returned fragment reads a required "location" Parcelable and an int "target" from its
     * arguments in onViewCreated.
     */
    fun createMapImageFragment(location: Location): MapImageFragment

    fun inflateMapView(view: ViewStub)

    /**
     * The result is nullable, so callers must handle a missing container.
     */
    fun inflateMapContainer(view: ViewStub): BaseMapLayout?
}
