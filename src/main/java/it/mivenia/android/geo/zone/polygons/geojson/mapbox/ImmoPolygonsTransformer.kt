/*
 * Turns a JSON string into map zones. The object found under "map" and then under zoneKey is
 * decoded by Gson into a map from zone id to PolygonEntity. Entries with empty ids are dropped,
 * and each remaining entry becomes one MultiPolygonModel holding a single polygon. Any exception
 * during parsing or conversion is logged, and an empty list is returned instead. Only polygon
 * parsing is supported; point parsing always throws.
 */
package it.mivenia.android.geo.zone.polygons.geojson.mapbox

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import it.mivenia.android.geo.zone.polygons.domain.model.PolygonEntity
import it.mivenia.android.mobileservices.maps.model.LatLng

import org.json.JSONObject

import logging.Log2

import geo.locality.PolygonsParser

import app.map.model.MultiPolygonModel
import app.map.model.PolygonModel

class ImmoPolygonsTransformer(
    private val zoneKey: String
) : PolygonsParser {

    companion object {
        private val MAP_TYPE = object : TypeToken<HashMap<String, PolygonEntity>>() { }.type

        private fun Map<String, PolygonEntity>.toPolygons(): List<MultiPolygonModel> {
            return this.map { (zoneId, polygon) ->
                // The two values of each coordinate pair are swapped before building the point
                val polygonPoints = polygon.coords.map {
                    // For example, the pair [12.5, 41.9] becomes LatLng(41.9, 12.5).
                    doubleArrayOf(it[1], it[0])
                }.map {
                    LatLng(it[0], it[1])
                }

                MultiPolygonModel(
                    id = zoneId,
                    title = polygon.title,
                    polygons = listOf(PolygonModel(polygonPoints, null)),
                    idParent = polygon.parentId
                )
            }
        }
    }

    /**
     * Transform the given json data string into a list of multi polygons.
     */
    override fun parsePolygons(data: String): List<MultiPolygonModel> {
        return try {
            // If either key is absent, optJSONObject returns null and the next call on it throws,
            // so the catch block returns an empty list.
            val mapObject = JSONObject(data)
                .optJSONObject("map")
                .optJSONObject(zoneKey)

            val gson = Gson()
            // The JSONObject is turned back into text because Gson decodes from the string.
            val map: HashMap<String, PolygonEntity> = gson.fromJson(mapObject.toString(), MAP_TYPE)
            // Entries keyed by an empty string are discarded before conversion.
            val filtered = map.filterKeys { it.isNotEmpty() }

            filtered.toPolygons()
        } catch (e: Exception) {
            Log2.logException("ImmoPolygonsTransformer", e)
            emptyList()
        }
    }

    /**
     * Transforms the given json data string into a list of [LatLng] points.
     */
    override fun parseLatLng(data: String): List<LatLng> {
        throw UnsupportedOperationException()
    }
}
