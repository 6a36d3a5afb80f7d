package app.map2

/**
 * Receives the map controller when a map event is raised.
 */
interface MapCallback {
    fun onMapEvent(googleMapImpl: MapController)
}
