/*
 * Holds a LocationProvider, which LocationUpdatesCollector uses to start and stop location
 * updates.
 */
package app.search.locality

import location2.LocationProvider

class LocationClientWrapper(val client: LocationProvider)
