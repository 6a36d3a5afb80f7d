/*
 * Result of a marker search, plus the next zoom level and change flags.
 */
package markers3

import markers2.MarkerItem

data class MarkersSearch(
    val markers: List<MarkerItem>?,
    val nextZoomLevel: Float,
    val isZoomLevelChanged: Boolean,
    val didSearchFiltersChanged: Boolean,
)
