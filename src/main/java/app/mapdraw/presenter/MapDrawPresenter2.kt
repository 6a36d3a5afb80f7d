/*
 * Drives a map screen's address search and move-to-current-location flow by reacting to view and
 * map callbacks, reading state from the view and sending queries to the address manager. Boolean
 * fields carry state between callbacks: attached, set only by refreshMap, gates moves to the
 * current location and to a selected suggestion; locationRequested and pendingRequest are cleared
 * by camera and bounds events; mapDrawn, set by onDraw, stops scheduled refreshes. Address results
 * come back through lambdas or the two callback classes, which write them to the view's suggestion
 * list.
 */
package app.mapdraw.presenter

import android.os.Handler
import app.notify.RequestCodeProvider
import app.map2.OverlayOptions
import app.notify.PendingIntentProvider
import it.mivenia.android.mobileservices.maps.model.LatLng
import logging.Log2
import search.address.AddressManager
import search.address.AddressManagerContract
import map.LatLngZoom
import map.MapProjection

class MapDrawPresenter2(view: MapDrawUi, geocoder: AddressManager, eventLogger: EventLogger) : MapDrawPresenter {
	/**
	 * Until refreshMap sets this, moveToCurrentLocation does nothing and a selected suggestion
	 * neither moves the camera nor fills the search text.
	 */
	private var attached = false
	val view: MapDrawUi = view
	private var currentAddress: String = ""
	private val geocoder: AddressManagerContract = geocoder
	private val eventLogger: EventLogger = eventLogger
	private var mapDrawn = false
	/**
	 * Set when moveToCurrentLocation moves the camera; the next onSearchFocusLost clears the
	 * search text once and resets it.
	 */
	private var pendingAddressUpdate = false
	/**
	 * Set by onSearchButtonClicked; while true, loadData retries starting updates and
	 * setSearchEnabled returns early. Camera idle, bounds change and moveToCurrentLocation clear
	 * it.
	 */
	private var locationRequested = false
	private var pendingRequest = false
	/**
	 * Refreshes nearby addresses for the camera center through the silent callback, so both
	 * suggestion flags are false.
	 */
	override fun onSearchFocusLost() {
		val latLng = view.getCameraCenter()
		geocoder.fetchNearbyAddresses(latLng, SilentAddressesCallback(this))
		view.clearSearchFocus()
		if(pendingAddressUpdate) {
			pendingAddressUpdate = false
			view.setSearchText(null)
		}
	}
	/**
	 * Skipped while drawing. The search text is cleared only if the address manager is not
	 * updating, and the flag is then reset, so the check sees only what onSuggestionSelected set
	 * since the last call.
	 */
	override fun onMapReady() {
		if(!view.isDrawing()) {
			if(view.hasLocationPermission()) {
				view.enableMyLocation()
				if(view.isMyLocationEnabled())
					view.updateButtonIcon(MarkerStyles.INTERACTIVE_MARKER)
			}
			view.showSearchBar()
			view.setDrawAreaButtonEnabled(true)
			if(!geocoder.isUpdating()) {
				view.setSearchText(null)
				view.onLocationSettingsError()
			}
			geocoder.setUpdating(false)
		}
	}
	/**
	 * Acts only after a location button press while attached: with permission it starts updates
	 * once location is on, clearing the request so this runs once; otherwise it asks for
	 * permission.
	 */
	override fun loadData() {
		if(locationRequested && attached) {
			if(view.hasLocationPermission()) {
				if(view.isLocationEnabled()) {
					locationRequested = false
					view.startLocationUpdates()
				}
			} else {
				view.requestLocationPermission(false)
			}
		}
	}
	override fun onLocationSettingsResolved() {
		view.startLocationUpdates()
	}
	override fun onSearchSubmitted() {
		// Elvis binds tighter than <=, so a null or empty hint counts as length 0; that or no
		// suggestions dismisses search, otherwise suggestion 0 is taken.
		if(!geocoder.hasSuggestions() || view.getSearchHint()?.length ?: 0 <= 0) {
			view.setSearchText(null)
			view.onSearchDismissed()
			return
		}
		view.clearSearchFocus()
		onSuggestionSelected(0)
	}
	override fun onQueryAddressChanged(query: CharSequence) {
		geocoder.searchAddress(query) { addresses ->
			view.showAddressSuggestions(addresses, true, true)
		}
	}
	override fun onCameraIdle() {
		pendingRequest = false
		locationRequested = false
	}
	override fun onLocationChanged(latLng: LatLng?) {
		if(!view.isDrawing()) {
			view.setSearchText(currentAddress)
			view.moveCamera(latLng, false)
		}
	}
	override fun onSearchExpanded() {
		geocoder.cancelLocationRequest()
		geocoder.getSelectedAddress()?.let {
			// An empty name is sent to setSearchText as null.
			view.setSearchText(it.name!!.ifEmpty { null })
		}
	}
	override fun onBoundsChanged() {
		locationRequested = false
	}
	override fun onViewStarted() {
		if(view.isSearchEnabled()) {
			val latLng = view.getCameraCenter()
			geocoder.fetchNearbyAddresses(latLng, SilentAddressesCallback(this))
		}
	}
	override fun onViewResumed() {
		// Updates restart on resume only with a pending request and permission; the pending flag
		// is cleared either way.
		if(pendingRequest && view.hasLocationPermission()) {
			view.startLocationUpdates()
		}
		pendingRequest = false
	}
	override fun stopObserving() {
		geocoder.cancelAll()
	}
	override fun onSuggestionSelected(index: Int) {
		view.clearSearchFocus()
		// The address for index is selected with AddressListCallback; when attached, the camera
		// animates to it if both coordinates exist, its name fills the search box and updating is
		// set so the next onMapReady keeps that text.
		geocoder.selectSuggestion(index) { address ->
			address.run {
				geocoder.selectAddress(address = this, AddressListCallback(this@MapDrawPresenter2))
				if(attached) {
					if(hasLatitude() && hasLongitude()) {
						val latLng = LatLng(latitude, longitude)
						view.moveCamera(latLng, true)
					}
					view.setSearchText(name)
					geocoder.setUpdating(true)
				}
				view.onSearchDismissed()
			}
		}
	}
	override fun onDetach() {
		if(!view.isDrawing()) {
			if(view.isSearchEnabled())
				view.onSearchDismissed()
			// The high-contrast marker shows when permission is held but my-location is off.
			if(view.hasLocationPermission() && !view.isMyLocationEnabled()) {
				view.updateButtonIcon(MarkerStyles.HIGH_CONTRAST_MARKER)
			}
		}
	}
	/**
	 * With a last known location the camera jumps there without animation and the search text is
	 * marked for clearing on the next focus loss; without one, the view reports location
	 * unavailable.
	 */
	fun moveToCurrentLocation() {
		if(attached) {
			locationRequested = false
			view.onLocationSettingsError()
			val location = view.lastLocation
			if(location != null) {
				pendingAddressUpdate = true
				view.moveCamera(LatLng(location.latitude, location.longitude), false)
				view.setSearchText(currentAddress)
			} else {
				view.showLocationUnavailable()
			}
		}
	}
	override fun onMapClick() {
		if(!view.isDrawing() && view.isSearchEnabled()) {
			view.onSearchDismissed()
		}
	}
	override fun onError(e: Throwable?) {
		// A null throwable returns early, so onError2 only receives non-null errors.
		onError2(e ?: return)
	}
	fun onError2(throwable: Throwable) {
		if(throwable is RequestCodeProvider) {
			val code = throwable.requestCode
			// 6: the user can resolve the error; 8502: the location settings cannot be changed
			if(code == 6) {
				// For code 6 the error is also used as a PendingIntentProvider and handed to the
				// view to start resolution.
				val intent = throwable as PendingIntentProvider
				view.startLocationResolution(intent)
			} else if(code == 8502) {
				Log2.logErrorWithCause("MapDrawPresenter", "Cannot enable gps from location settings", null)
			}
		} else {
			Log2.logErrorWithCause("MapDrawPresenter", "Cannot enable gps from location settings", throwable)
		}
	}
	override fun onSearchButtonClicked() {
		// Records the request so loadData can retry once permission or settings allow it; here
		// requestLocationPermission gets true, unlike the false passed by loadData and
		// setSearchEnabled.
		locationRequested = true
		view.onSearchDismissed()
		currentAddress = currentAddress
		if(view.hasLocationPermission()) {
			moveToCurrentLocation()
		} else {
			view.requestLocationPermission(true)
		}
	}
	private fun delegateNotImplemented(): Nothing {
		throw UnsupportedOperationException("Not implemented by delegate")
	}
	// The screen presenters that wrap this delegate draw the overlays and hold the location.
	override fun showPolyline(overlayOptions: OverlayOptions) = delegateNotImplemented()
	override fun showMarker(cmp: MapProjection, options: OverlayOptions?) = delegateNotImplemented()
	override fun showOverlay(geoPoints: List<LatLng>?, address: String, location: LatLngZoom?) = delegateNotImplemented()
	override fun onRefresh() = delegateNotImplemented()
	override fun isMapReady(): Boolean = false
	// Nothing to start here: the search state is loaded by start().
	override fun onStart() {
	}
	override fun onDraw() {
		// Once set, scheduleUpdate no longer posts refreshes, and isLoading returns true.
		mapDrawn = true
		view.hideDrawHint()
		view.setDrawAreaButtonEnabled(false)
		view.showDrawingControls()
		view.setClearButtonVisible(true)
	}
	override fun scheduleUpdate(handler: Handler?, force: Boolean) {
		// Posts refreshMap after 500 ms unless the map is drawn or force is true; a null handler
		// posts nothing.
		if(!mapDrawn && !force) {
			handler?.postDelayed({ refreshMap() }, 500L)
		}
	}
	override fun onRetry() {
		geocoder.clearSelectedAddress()
	}
	override fun start() {
		geocoder.loadRecentAddresses { addresses ->
			view.showAddressSuggestions(addresses, true, true)
		}
	}
	override fun isLoading(): Boolean {
		return mapDrawn
	}
	override fun setSearchEnabled(isEnabled: Boolean) {
		// Only disabling search with no pending location request goes on to move to the current
		// location or ask for permission.
		if(locationRequested || isEnabled) {
			return
		}
		currentAddress = currentAddress
		if(view.hasLocationPermission()) {
			moveToCurrentLocation()
		} else {
			view.requestLocationPermission(false)
		}
	}
	override fun refreshMap() {
		// Attaching here enables moveToCurrentLocation and camera moves on suggestion selection.
		attached = true
		view.onSearchDismissed()
		view.setMapControlsVisible(true)
		view.setDrawAreaButtonEnabled(false)
	}
	override fun onLocationEnabled() {
		if(view.hasLocationPermission()) {
			moveToCurrentLocation()
			view.updateButtonIcon(MarkerStyles.INTERACTIVE_MARKER)
		} else {
			view.onLocationPermissionDenied()
		}
	}
}
