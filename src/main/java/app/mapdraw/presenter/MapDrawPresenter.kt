/*
 * Declares the presenter for the map-drawing screen, extending ViewLifecycle. BaseMapDrawFragment
 * drives it: its onStart calls onViewStarted then onStart, onResume calls onViewResumed, and
 * onDestroyView calls onDetach.
 */
package app.mapdraw.presenter

import android.os.Handler
import app.main.ViewLifecycle
import app.map2.OverlayOptions
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.LatLngZoom
import map.MapProjection

interface MapDrawPresenter : ViewLifecycle {
    fun onSearchExpanded()
    fun onStart()
    fun onMapReady()
    fun onMapClick()
    fun onSearchFocusLost()
    fun onQueryAddressChanged(query: CharSequence)
    fun onSuggestionSelected(position: Int)
    fun refreshMap()
    fun loadData()
    fun onRefresh()
    fun onRetry()
    fun onCameraIdle()
    fun onSearchSubmitted()
    fun onBoundsChanged()
    fun onDetach()
    fun showPolyline(overlayOptions: OverlayOptions)
    fun showMarker(cmp: MapProjection, options: OverlayOptions?)
    fun onError(e: Throwable?)
    /**
     * BaseMapDrawFragment passes only non-null fixes here, at most one per location request.
     */
    fun onLocationChanged(location: LatLng?)
    /**
     * The fragment calls this after any result of its permission request, granted or not.
     */
    fun onLocationEnabled()
    fun isMapReady(): Boolean
    fun onViewStarted()
    fun onViewResumed()
    /**
     * Called when the fragment's location settings check succeeds.
     */
    fun onLocationSettingsResolved()
    fun onSearchButtonClicked()
    fun onDraw()
    fun showOverlay(geoPoints: List<LatLng>?, address: String, location: LatLngZoom?)
    fun isLoading(): Boolean
    fun scheduleUpdate(callback: Handler?, immediate: Boolean)
    fun setSearchEnabled(value: Boolean)
}
