/*
 * Turns GeoJSON FeatureCollection text into map models. parsePolygons keeps only Polygon features
 * and groups them by their idEurekasa property. It builds one MultiPolygonModel per group, turning
 * each ring into a LatLng list through the private getPoints helper. parseLatLng reads just the
 * first feature and returns its outer ring points, dropping any holes.
 */
package app.geo.polygon

import app.map.model.MultiPolygonModel
import app.map.model.PolygonModel
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Polygon
import geo.locality.PolygonsParser
import it.mivenia.android.mobileservices.maps.model.LatLng

class GeoJsonPolygonParser : PolygonsParser {

    override fun parsePolygons(input: String): List<MultiPolygonModel> {
        val collection = FeatureCollection.fromJson(input)

        // A null feature list yields an empty result, and features sharing an idEurekasa value end
        // up in one model; for example, three features with two distinct ids give two models.
        return collection.features()?.asSequence()
            ?.filter(IsPolygonFilter)
            ?.filterNotNull()
            ?.groupBy { it.getStringProperty("idEurekasa") }
            ?.map { (title, features) ->
                MultiPolygonModel(
                    title,
                    "",
                    features.map { feature ->
                        val polygon = feature.geometry() as Polygon
                        val outer = polygon.outer()
                        val inner = polygon.inner()
                        // A polygon without an outer ring throws IllegalArgumentException and
                        // aborts the whole parse, not just that group.
                        requireNotNull(outer) { "Null outer ring in polygon" }
                        PolygonModel(outer.getPoints(), inner?.map { it.getPoints() })
                    },
                    null,
                )
            } ?: listOf()
    }

    override fun parseLatLng(input: String): List<LatLng> {
        val collection = FeatureCollection.fromJson(input)
        val firstFeature = collection.features()?.firstOrNull()
        if (firstFeature != null) {
            val polygon = firstFeature.geometry() as Polygon
            return polygon.outer()?.coordinates()?.map { point ->
                LatLng(
                    point.latitude(),
                    point.longitude()
                )
            }.orEmpty()
        }
        return listOf()
    }

    companion object {
        private fun LineString.getPoints(): List<LatLng> {
            return coordinates().map {
                LatLng(
                    it.latitude(),
                    it.longitude()
                )
            }
        }
    }

}
