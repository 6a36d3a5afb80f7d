/*
 * Feature filter that accepts only MultiLineString geometries.
 */
package geo.zone.geojson

import com.mapbox.geojson.Feature
import com.mapbox.geojson.MultiLineString

object MultiLineStringPredicate : (Feature) -> Boolean {
    override fun invoke(feature: Feature): Boolean = feature.geometry() is MultiLineString
}
