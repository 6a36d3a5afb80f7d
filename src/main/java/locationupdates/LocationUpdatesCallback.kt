package locationupdates

import location2.LocationSupplier

/** Receives the fixes of a location-updates request made through a location2.LocationProvider. */
abstract class LocationUpdatesCallback {
    abstract fun onLocationResult(locationResult: LocationSupplier)
}
