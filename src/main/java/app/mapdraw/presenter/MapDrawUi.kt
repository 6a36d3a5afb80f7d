/*
 * Declares the view side of the map-drawing screen that the presenter drives: camera, search text
 * and suggestions, progress and enablement, location permission, settings and fixes, and drawing
 * controls. BaseMapDrawFragment implements part of it as final methods, and the members it leaves
 * open fall to its concrete subclasses.
 */
package app.mapdraw.presenter

import android.location.Location
import app.main.MainViewCallbacks
import app.map2.OverlayOptions
import app.notify.PendingIntentProvider
import buttonicon.ButtonIconState
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapProjection

interface MapDrawUi : MainViewCallbacks {
    /**
     * In BaseMapDrawFragment this is the last delivered fix, or else the provider's last known
     * location.
     */
    val lastLocation: Location?
    fun getCameraCenter() : LatLng
    fun onLocationSettingsError()
    fun onSearchStarted()
    fun disableCameraControls()
    fun searchText(): String?
    fun setSearchText(query: String?)
    fun clearAddressSuggestions()
    fun showAddressSuggestions(
        addressList: List<String>,
        showLocation: Boolean,
        showRecents: Boolean
    )

    fun hideAddressSuggestions()
    fun onSearchDismissed()
    fun onSuggestionPicked(position: Int)
    fun setMapInteractive(enabled: Boolean)
    fun isDestroyed(): Boolean
    fun setMapControlsVisible(visible: Boolean)
    fun onMapLoaded()
    fun showPolyline(options: OverlayOptions?)
    fun showMarker(loc: MapProjection?, options: OverlayOptions?)
    fun showEmptyState()
    fun updateButtonIcon(buttonIcon: ButtonIconState)
    fun setScreenEnabled(enabled: Boolean)
    fun clearSearchFocus()
    fun isSearchEnabled(): Boolean
    fun getSearchHint(): CharSequence?
    fun getLocationNearby(): Boolean
    fun hasLocationPermission(): Boolean
    /**
     * A true value can lead the fragment to a settings dialog instead of the system prompt.
     */
    fun requestLocationPermission(shouldShowRequest: Boolean)
    fun onLocationPermissionDenied()
    fun isLocationEnabled(): Boolean
    fun observeLocationSettings()
    fun startLocationResolution(resolvableApiException: PendingIntentProvider)
    fun startLocationUpdates()
    fun trackEvent()
    fun moveCamera(loc: LatLng?, immediate: Boolean)
    /** True while a shape is being drawn on the map. */
    fun isDrawing(): Boolean
    fun enableMyLocation()
    fun isMyLocationEnabled(): Boolean
    fun showSearchBar()
    fun setDrawAreaButtonEnabled(enabled: Boolean)
    fun showLocationUnavailable()
    fun hideDrawHint()
    fun showDrawingControls()
    fun setClearButtonVisible(visible: Boolean)
}
