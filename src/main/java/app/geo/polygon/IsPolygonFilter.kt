/*
 * Predicate that accepts a feature only when its geometry is a Polygon.
 */
package app.geo.polygon

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Polygon

internal object IsPolygonFilter : (Feature) -> Boolean {

    override fun invoke(feature: Feature): Boolean {
        return feature.geometry() is Polygon
    }

}
