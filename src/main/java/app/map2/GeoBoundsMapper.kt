/*
 * Converts a MapShape, CircleOverlay or domain Circle into a LatLngBox; every input and result is
 * nullable.
 */
package app.map2

import app.map3.LatLngBox
import it.mivenia.android.search.area.domain.model.Circle
import map.CircleOverlay
import map.MapShape

interface GeoBoundsMapper {
    fun mapBounds(shape: MapShape?): LatLngBox?
    fun mapRegion(overlay: CircleOverlay?): LatLngBox?
    fun mapCircle(circle: Circle?): LatLngBox?
}
