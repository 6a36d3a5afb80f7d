package app.map

import android.os.RemoteException
import app.map3.CameraUpdateWrapper
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.model.RuntimeRemoteException
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlin.jvm.internal.Lambda
import map.MapMarker
import com.google.android.gms.maps.CameraUpdateFactory
import search.SearchUtils

/**
 * Moves the camera to the ad at the given index and marks its marker as selected.
 */
class MarkerUpdater(
    val mapView: AdMapSectionView,
    val ads: List<Ad>,
    val markers: ArrayList<MapMarker>
) : Lambda<Unit>(1), (Int) -> Unit {

    override fun invoke(index: Int) {
        val view: AdMapSectionView = this.mapView
        // Nothing happens when the view has no map or the ad list is empty, but an index past the
        // end of either list still throws.
        if (view.map != null && ads.isNotEmpty()) {
            val ad = ads[index]
            val marker = markers[index]
            val latitude = SearchUtils.toDouble(ad.latitude)
            val longitude = SearchUtils.toDouble(ad.longitude)
            val latLng = LatLng(latitude, longitude)
            val clusterManager = view.map
            // With no map the camera does not move, but the marker is still selected.
            if (clusterManager != null) {
                val position = x0_2.Q(latLng)
                val cameraMove = try {
                    CameraUpdateFactory.newLatLng(position)
                } catch (e: RemoteException) {
                    // A RemoteException from the factory is rethrown as the unchecked
                    // RuntimeRemoteException.
                    throw RuntimeRemoteException(e)
                }
                val update = CameraUpdateWrapper(cameraMove)
                val map = view.map
                if (map != null) {
                    map.animateCamera(update)
                }
            }
            // The old selection is cleared before the new marker gets the selected icon and is
            // stored, so only one marker carries that icon.
            view.clearSelectedMarker()
            marker.setInfoWindowAdapter(view.selectedMarkerIcon)
            view.selectedMarker = marker
        }
    }
}
