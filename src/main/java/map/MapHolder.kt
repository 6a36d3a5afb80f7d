/*
 * Exposes the map view, of type T, that an implementer holds.
 */
package map

interface MapHolder<T> {
    val mapView: T
}
