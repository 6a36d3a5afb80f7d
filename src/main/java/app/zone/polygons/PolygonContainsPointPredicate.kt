/*
 * Fixes one point and tests each map shape against it through the ZonePolygonPresenter companion's
 * containsPoint check.
 */
package app.zone.polygons

import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapShape

internal class PolygonContainsPointPredicate(
    private val presenter: ZonePolygonPresenter,
    private val latLng: LatLng
) : (MapShape) -> Boolean {

    override fun invoke(polygon: MapShape): Boolean {
        return ZonePolygonPresenter.containsPoint(polygon, latLng)
    }
}
