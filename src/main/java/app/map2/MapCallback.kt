package app.map2

import app.map3.GoogleMapImpl

/**
 * Receives the GoogleMapImpl when a map event is raised.
 */
interface MapCallback {
    fun onMapEvent(googleMapImpl: GoogleMapImpl)
}
