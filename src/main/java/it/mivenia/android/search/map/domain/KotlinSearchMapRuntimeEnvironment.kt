/*
 * Turns raw map-search service data into plain maps for the map screen: clustered result groups
 * become marker entries, and a searched place becomes a map framing plus an optional circle or
 * polygons. checkSearchPolygon reads the place from the "luogo" param and handles "area" and
 * "point" locally. For city, prov, metro and zones it calls requestWebservicePolygon, which calls
 * fetchPolygons and parses the JSON body with Gson. The companion helpers turn point lists into
 * LatLng lists and bounding framings. Search, filter and close calls are forwarded to the injected
 * AdsFiltersContract and FiltersApi.
 */
package it.mivenia.android.search.map.domain

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import convert.asDouble
import convert.asInt
import map.search.MapFraming
import app.map3.DefaultGeoBoundsMapper
import app.map3.LatLngBox
import ads.AdHelper2
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.filters.domain.FiltersApi
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle
import app.json.asStringMap
import app.json.sanitizingMapOf as newEmptyMap
import app.json.pairsToMap as newMap
import app.json.splitString
import logging.Log2.logErrorWithCause
import app.network.PolygonApi
import app.core2.NetworkClients.buildParams
import searchmap.SearchMapResponseParser
import ad.listing.AdsFiltersContract
import app.config2.AppSettings

class KotlinSearchMapRuntimeEnvironment(
    private val config: AppSettings,
    private val apiService: PolygonApi,
    private val gson: Gson,
    private val runtimeEnvironmentHelper: AdHelper2,
    private val geocodingBoundingBox: List<Double>,
    private val searchResultsRuntimeEnvironment: AdsFiltersContract,
    private val filtersRuntimeEnvironment: FiltersApi
) : SearchMapResponseParser {

    /**
     * The response starts with success "0" and empty objects, and only changes when
     * data.data.groups exists; each group's lat, lon, geohash, count and mbr are copied under the
     * keys latitude, longitude, hash, count and mbr.
     */
    override fun buildGroupsResponse(data: HashMap<String, Any>): Map<String, Any> {
        val response = newMap(
            "success" to "0",
            "objects" to newEmptyMap()
        )
        // If "data" is missing, dataMap is null and the default failure response is returned
        // unchanged.
        val dataMap = data["data"]?.asStringMap()
        dataMap?.get("groups")?.let {
            response["objects"] = (it as List<Map<String, Any>>).map {
                newMap(
                    "latitude" to it["lat"],
                    "longitude" to it["lon"],
                    "hash" to it["geohash"],
                    "count" to it["count"],
                    "mbr" to it["mbr"]
                )
            }
            // nextZoomLevel is only added alongside groups, so callers see it only in a success
            // response.
            response["nextZoomLevel"] = dataMap?.get("next_zoom_level")
            response["success"] = "1"
        }
        return response.map as Map<String, Any>
    }

    /**
     * The result always holds "framing". It may also hold "circle" for a point search or
     * "polygons" for area and web-service places.
     */
    override suspend fun checkSearchPolygon(data: Map<String, Any>): Map<String, Any> {
        val result = newEmptyMap()

        // Exactly four values are needed; they are passed in the same order as the other Bounds
        // calls here: south-west latitude and longitude, then north-east latitude and longitude.
        val geocodingBoundingBoxFramer =
            if (geocodingBoundingBox.size == 4) {
                MapFraming.Bounds(
                    geocodingBoundingBox[0],
                    geocodingBoundingBox[1],
                    geocodingBoundingBox[2],
                    geocodingBoundingBox[3]
                )
            } else {
                logErrorWithCause("MapSearchRuntimeEnvironment", "Invalid bounding box size", null)
                MapFraming.NoBounds
            }
        result["framing"] = geocodingBoundingBoxFramer

        // Without a "luogo" param, only the default bounding-box framing is returned.
        val epString = data["params"]?.asStringMap()?.get("luogo")
        if (epString == null) {
            return result.map as Map<String, Any>
        }

        val ep = runtimeEnvironmentHelper.simpleDeserialize(epString)
        val type = ep["type"].toString()

        when (type) {
            // each area as coordinates -> draw area
            "area" -> {
                // The area list holds points separated by "|", each written "lat;lon". For
                // example, "45.1;9.2|45.3;9.4" gives two LatLngs. A point without a ";" makes the
                // destructuring throw.
                val polygon = ep["list"].splitString("|").map {
                    val (lat, lon) = it.splitString(";")
                    return@map LatLng(lat.toDouble(), lon.toDouble())
                }
                result["polygons"] = listOf(polygon)
                result["framing"] = polygon.toFraming()
                return result.map as Map<String, Any>
            }

            // point coordinates and distance radius
            "point" -> {
                // The point list is "lat;lon;radius". For example, "45.0;9.0;5" builds
                // Circle(45.0, 9.0, 5.0); fewer than three parts throws.
                val list = ep["list"].splitString(";")
                val circle = Circle(
                    list[0].toDouble(),
                    list[1].toDouble(),
                    list[2].toDouble()
                )
                // The !! throws if mapCircle returns null for this circle.
                val circleBounds = DefaultGeoBoundsMapper.mapCircle(circle)!!
                result["circle"] = circle
                result["framing"] = MapFraming.Bounds(
                    circleBounds.southWest.latitude,
                    circleBounds.southWest.longitude,
                    circleBounds.northEast.latitude,
                    circleBounds.northEast.longitude
                )
                return result.map as Map<String, Any>
            }

            // these places are resolved through the polygon web service
            "city", "prov", "metro", "zones" -> {}

            else -> return result.map as Map<String, Any>
        }

        // requestWebservicePolygon returns an empty map on any failure, which leaves
        // polygonResponse null and ends in NoBounds below.
        val wsResponse = requestWebservicePolygon(data)["wsResponse"]
        val wsData = wsResponse?.asStringMap()?.get("data")
        val polygonResponse = wsData?.asStringMap()

        // When the service gives a next zoom level and the first polygon has a center, the map is
        // centered at that zoom and no polygons are added.
        if (polygonResponse != null && polygonResponse["next_zoom_level"] != null) {
            val polygons = polygonResponse["polygons"] as? List<Map<String, Any>>
            val lat = polygons?.firstOrNull()?.get("center_lat")
            val lon = polygons?.firstOrNull()?.get("center_lon")

            if (lat != null && lon != null) {
                result.remove("framing")
                result["framing"] = MapFraming.Center(
                    latitude = asDouble(lat),
                    longitude = asDouble(lon),
                    zoom = asInt(polygonResponse["next_zoom_level"])
                )
                return result.map as Map<String, Any>
            }
        }

        // The points of every polygon are merged into one list, so the framing covers all of them
        // together.
        if (polygonResponse != null && polygonResponse["polygons"] != null) {
            val polygons = polygonResponse["polygons"] as List<Map<String, Any>>
            val coords = mutableListOf<LatLng>()
            for (poly in polygons) {
                (poly["points"] as List<List<Any>>).toLatLngList()
                    .toCollection(coords)
            }

            result["framing"] = coords.toFraming()

            // Polygons are drawn only if the setting is on, the type is not "metro" and wsParams
            // has no "z3". Otherwise an empty list is stored, so the key is still present.
            if (config.isPolygonEnabled() && type != "metro") {
                val z3 = data["wsParams"]?.asStringMap()?.get("z3")
                if (z3 == null) {
                    val coordsList = polygons.map {
                        (it["points"] as List<List<Any>>).toLatLngList()
                    }
                    result["polygons"] = coordsList
                } else {
                    result["polygons"] = emptyList<LatLng>()
                }
            } else {
                result["polygons"] = emptyList<LatLng>()
            }
        } else {
            result["framing"] = MapFraming.NoBounds
        }

        return result.map as Map<String, Any>
    }

    /**
     * The cast throws if wsParams is missing or not a map. The result holds "wsResponse" only when
     * the HTTP call succeeds, the body exists and reports success; an error is logged only for a
     * body that reports failure.
     */
    private suspend fun requestWebservicePolygon(
        data: Map<String, Any>
    ): Map<String, Any> {

        val params = buildParams(data["wsParams"] as Map<String, Any>)
        val callResponse = apiService.fetchPolygons(params)

        if (callResponse.isSuccessful) {
            val body = callResponse.body()
            if (body != null) {
                if (body.isSuccessful) {
                    val listType = object : TypeToken<HashMap<String, Any?>>() {}.type
                    val polygonResponse =
                        gson.fromJson<HashMap<String, Any?>>(body.data as String?, listType)
                    return mapOf("wsResponse" to polygonResponse)
                }
                logErrorWithCause(
                    "MapSearchRuntimeEnvironment",
                    "Web service polygon does not have any data", null
                )
            }
        }

        return emptyMap()
    }

    companion object {
        /**
         * An empty list gives NoBounds; otherwise every point is fed to the box builder and its
         * corners become the Bounds.
         */
        fun List<LatLng>.toFraming(): MapFraming {
            return if (isEmpty()) {
                MapFraming.NoBounds
            } else {
                val builder = LatLngBox.LatLngBoxBuilder()
                forEach { latLng ->
                    builder.include(latLng)
                }
                val box = builder.build()
                MapFraming.Bounds(
                    box.southWest.latitude,
                    box.southWest.longitude,
                    box.northEast.latitude,
                    box.northEast.longitude
                )
            }
        }

        /**
         * Each inner list supplies latitude at index 0 and longitude at index 1, read through
         * toString() so both numbers and numeric strings work. For example, [45.1, 9.2] becomes
         * LatLng(45.1, 9.2); a shorter or non-numeric entry throws.
         */
        fun List<List<Any>>.toLatLngList(): ArrayList<LatLng> {
            val coords = arrayListOf<LatLng>()
            forEach {
                coords.add(
                    LatLng(
                        it[0].toString().toDouble(),
                        it[1].toString().toDouble()
                    )
                )
            }
            return coords
        }
    }

    override fun getSearchResults(filters: Map<String, Any>): Map<String, Any> {
        return searchResultsRuntimeEnvironment.buildSearchParams(filters)
    }

    override fun getSearchResultsForParams(params: Map<String, Any>): Map<String, Any> {
        return searchResultsRuntimeEnvironment.buildAdsResponse(params as MutableMap<Any?, Any?>) as Map<String, Any>
    }

    override fun getFilterMap(): Map<String, Any> {
        return filtersRuntimeEnvironment.getFilters() as Map<String, Any>
    }

    override fun applyFilters(filters: HashMap<String, Any>) {
        filtersRuntimeEnvironment.setFilters(filters as HashMap<String, Any?>)
    }

    /**
     * Both delegates are closed, the search results one first.
     */
    override fun close() {
        searchResultsRuntimeEnvironment.close()
        filtersRuntimeEnvironment.close()
    }

}
