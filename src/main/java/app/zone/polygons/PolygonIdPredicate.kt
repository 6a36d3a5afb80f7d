/*
 * Matches a polygon whose id, converted to Int, equals the model's macrozoneSize, e.g. id 12 and
 * size 12.
 */
package app.zone.polygons

import app.map.model.MultiPolygonModel
import zone.model.ZoneModel

internal class PolygonIdPredicate(
    private val model: ZoneModel
) : (MultiPolygonModel) -> Boolean {

    override fun invoke(polygon: MultiPolygonModel): Boolean {
        return model.macrozoneSize == polygon.id.toInt()
    }
}
