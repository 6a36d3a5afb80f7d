/*
 * Turns a JSON document into multi-polyline models. parse reads the metro.track object, Gson maps
 * it to PolylineEntity values keyed by id, and buildPolylines wraps each entry's coordinate chunks
 * in a single PolylineModel. Any exception is logged and gives an empty list.
 */
package it.mivenia.android.geo.metro.polyline.geojson.mapbox

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import geometry.PolylinesParser
import it.mivenia.android.geo.metro.polyline.domain.model.PolylineEntity
import it.mivenia.android.mobileservices.maps.model.LatLng
import logging.Log2
import org.json.JSONObject
import metro.polyline.MultiPolylineModel
import metro.polyline.PolylineModel

class ImmoPolylinesTransformer : PolylinesParser {

    companion object {
        /**
         * Type token so Gson knows the map's value type despite generic erasure.
         */
        private val POLYLINE_MAP_TYPE = object : TypeToken<HashMap<String, PolylineEntity>>() {}.type

        private fun buildPolylines(polylinesMap: Map<String, PolylineEntity>): List<MultiPolylineModel> {
            return polylinesMap.map { (id, entity) ->
                MultiPolylineModel(
                    id, entity.fkMetro, entity.name, entity.color,
                    listOf(
                        // Coordinates come as [lng, lat] pairs
                        PolylineModel(entity.coords.map { pointsChunk ->
                            pointsChunk.map { LatLng(it[1], it[0]) }
                        })
                    )
                )
            }
        }
    }

    override fun parse(data: String) = try {
        val result = JSONObject(data)
        val metro = result.optJSONObject("metro")
        // If metro or track is absent, optJSONObject returns null, the next dereference throws,
        // and the catch returns an empty list.
        val trackData = metro.optJSONObject("track")
        val pm = Gson().fromJson<HashMap<String, PolylineEntity>>(trackData.toString(), POLYLINE_MAP_TYPE)
        // Entries whose key is an empty string are dropped before conversion.
        buildPolylines(pm.filterKeys { it.isNotEmpty() })
    } catch (t: Exception) {
        Log2.logException("ImmoPolylinesTransformer", t)
        emptyList()
    }
}
