/*
 * Converts a GeoJSON FeatureCollection into polyline models. Only MultiLineString features are
 * kept, grouped by their idEurekasa property, and each group becomes one MultiPolylineModel. Every
 * feature in a group contributes one PolylineModel made of its line strings.
 */
package geo.zone.geojson

import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.MultiLineString
import geometry.PolylinesParser
import it.mivenia.android.mobileservices.maps.model.LatLng
import metro.polyline.MultiPolylineModel
import metro.polyline.PolylineModel

/**
 * Responsible to convert GeoJson polylines into [MultiPolylineModel]
 */
class MicrozoneGeoJsonParser : PolylinesParser {

    override fun parse(data: String): List<MultiPolylineModel> {
        val featureCollection = FeatureCollection.fromJson(data)
        // A collection whose features list is null yields an empty result.
        val features = featureCollection.features() ?: return emptyList()

        // Example: features with idEurekasa A, B, A give two models, A holding two polylines and
        // then B, since groupBy keeps first-seen key order.
        return features
            .asSequence()
            .filter(MultiLineStringPredicate)
            .filterNotNull()
            .groupBy { it.getStringProperty("idEurekasa") }
            .map { polylineEntry ->
                val polylines = polylineEntry.value.map { feature ->
                    val lineStrings = requireNotNull((feature.geometry() as MultiLineString).lineStrings()) {
                        "Null line string list in MultiLineString"
                    }
                    // Each position is turned into LatLng in latitude, longitude order, whereas
                    // GeoJSON stores longitude first.
                    val multiLine = lineStrings.map { lineString ->
                        lineString.coordinates().map { LatLng(it.latitude(), it.longitude()) }
                    }
                    PolylineModel(multiLine)
                }
                // Parent id, name and color come only from the group's first feature. Later
                // features contribute geometry only.
                MultiPolylineModel(
                    polylineEntry.key,
                    polylineEntry.value.first().getStringProperty("idEurekasaParent"),
                    polylineEntry.value.first().getStringProperty("name"),
                    polylineEntry.value.first().getStringProperty("color"),
                    polylines,
                )
            }
    }

}
