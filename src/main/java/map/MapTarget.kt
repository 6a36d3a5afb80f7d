/*
 * An item placed on a map that exposes a LatLngBox called overlay.
 */
package map

import app.map3.LatLngBox

interface MapTarget {
    val overlay: LatLngBox
}
