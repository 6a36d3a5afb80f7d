/*
 * Holds a list of markers and an optional next zoom level.
 */
package markers2

data class MarkersResponse (
    val markers: List<MarkerItem>,
    val nextZoomLevel : Float?
)
