package map

import app.map3.LatLngBox

/**
 * Functional interface, so a lambda can provide the overlay bounds.
 */
fun interface MapTarget {
    fun getOverlay(): LatLngBox
}
