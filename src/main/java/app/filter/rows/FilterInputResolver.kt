/*
 * Reads location entries from the raw input map and turns them into a type, id and list map. It
 * checks the cases in a fixed order: drawn area, then province without a city, then macrozones,
 * then metro lines, then city. Only the first case that matches is used. The point, zone and metro
 * cases may call the geocoder or the local cities database on the way. Each entry named in the
 * definition's valueMappings is then written to the state. The result is ERROR when no case
 * matches or parsing fails, in which case nothing is written, and SUCCESS otherwise.
 */
package app.filter.rows

import android.location.Address
import androidx.sqlite.db.SimpleSQLiteQuery
import formatting.formatDistance
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.filters.domain.FiltersState
import it.mivenia.android.mobileservices.maps.model.LatLng
import app.locality.GroupedLocality
import logging.Log2
import lu.lorbevan.android.R
import app.navigation.NavModule
import town.MicrozoneLocalDataSource
import app.search.sync.SyncResult as SearchSyncResult
import java.io.IOException

/**
 * Resolves the location entries of the input (drawn area, province, zones, metro or city)
 * into a type, id and list, and writes them to the state through the definition's value mappings.
 */
val FilterInputResolver: (FiltersState, FilterDefinition, Map<String, Any?>) -> SearchSyncResult = onFilterInput@{ state, me, currentValue ->
    var fkTypeResult: Map<String, String>

    // The geocoder is fetched on every call but only used by the circle branch.
    val geoService = AppProvider.appComponent().geocoder()
    // The hasComune() checks on this wrapper decide which of the later branches can match.
    val fi = FilterInput(state, currentValue)

    // Try area map/circle
    val resolvedArea = currentValue["poligono"]

    // The branches are tried top to bottom, so a drawn area wins over any province, zone, metro or
    // city entry in the same input.
    when {
        // Area mode (circle or polygon)
        resolvedArea != null && resolvedArea.toString().isNotEmpty() && currentValue["poligono"] != "[]" -> {
            // The deserialized map is expected to hold a "mode" string and an "area" whose shape
            // depends on the mode.
            val mapParams = state.deserialize(currentValue["poligono"].toString())

            // Parse area based on mode
            val resolvedPolygon: FilterInput.FilterInputValue? = when {
                mapParams["mode"] == "circle" -> {
                    val area = mapParams["area"] as? Map<*, *>
                    val centerItems = area?.get("center") as? List<*>
                    // The radius is parsed as a double and truncated, for example "1500.7" becomes
                    // 1500. A value that is not numeric gives null.
                    val radius = area?.get("radius")?.toString()?.toDoubleOrNull()?.toInt()

                    // A missing center or radius leaves resolvedPolygon null, which the later when
                    // turns into ERROR.
                    if (centerItems != null && radius != null) {
                        FilterInput.FilterInputValue.IndexedListValue(centerItems, radius)
                    } else {
                        null
                    }
                }

                mapParams["mode"] == "polygon" -> {
                    try {
                        val area = mapParams["area"] as? List<*>
                        // Only two-element points are kept. An element that is not a list throws
                        // ClassCastException, which the catch below handles.
                        val rawItems = area?.filter { (it as List<*>).size == 2 }

                        // Fewer than three valid points throws. When area is not a list, rawItems
                        // is null and the result is null as well.
                        if (rawItems != null && rawItems.size < 3) {
                            throw UnsupportedOperationException("Polygon doesn't have minimum number of points to be drawn")
                        }

                        rawItems?.map { point ->
                            (point as List<*>).map {
                                // Each coordinate is parsed from its string form, and any one that
                                // fails aborts the whole polygon.
                                it.toString().toDoubleOrNull()
                                    ?: throw UnsupportedOperationException("Impossible to convert to double the item: $it")
                            }
                        }?.let { FilterInput.FilterInputValue.NumberListValue(it) }

                    } catch (e: Exception) {
                        Log2.logException("FilterModel", e)
                        // Any parsing failure is logged and becomes null, which ends the call with
                        // ERROR.
                        null
                    }
                }

                else -> null
            }

            // Transform resolved area to type, id and list
            when (resolvedPolygon) {
                is FilterInput.FilterInputValue.IndexedListValue -> {
                    // Encodes the center and radius as "first;second;radius", for example center
                    // [45.1, 9.2] with radius 500 gives "45.1;9.2;500".
                    val areaId = "${resolvedPolygon.items[0]};${resolvedPolygon.items[1]};${resolvedPolygon.index}"

                    // The label is built from a resource using the formatted distance and the
                    // first address line. The generic map-point text is used when there is no
                    // address.
                    val placemarkString = state.getQuantityOrString(
                        R.string._p1s_da_p2s,
                        null,
                        formatDistance(resolvedPolygon.index),
                        try {
                            (t40.a_2.a(
                                geoService.reverseGeocode(
                                    LatLng(resolvedPolygon.items[0].toString().toDouble(), resolvedPolygon.items[1].toString().toDouble())
                                ).h(n40.l0_2())
                                    .h(n40.f0_2.a_2.a)
                            ) as Address?)?.getAddressLine(0) ?: state.getQuantityOrString(R.string._punto_su_mappa, null)
                        } catch (e: IOException) {
                            // Only IOException is caught here, and it falls back to the same
                            // generic map-point label.
                            Log2.warning("FiltersRuntimeEnv", "Error when trying to do reverse geocoding %s", e.message)
                            state.getQuantityOrString(R.string._punto_su_mappa, null)
                        }
                    )

                    // For a point, id carries the readable label while list carries the raw
                    // coordinates.
                    fkTypeResult = mapOf("type" to "point", "id" to placemarkString, "list" to areaId)
                }

                is FilterInput.FilterInputValue.NumberListValue -> {
                    // Close the polygon when the last point differs from the first one
                    val areaPoints = if (resolvedPolygon.values.last().getOrNull(0) != resolvedPolygon.values.first().getOrNull(0) ||
                        resolvedPolygon.values.last().getOrNull(1) != resolvedPolygon.values.first().getOrNull(1)
                    ) {
                        // Appends the first point to a copy, for example [[1,2],[3,4],[5,6]] gets
                        // [1,2] added at the end.
                        resolvedPolygon.values.toMutableList().also { list -> list.add(resolvedPolygon.values.first()) }
                    } else {
                        // An already closed ring is kept unchanged, so the first point is never
                        // duplicated.
                        resolvedPolygon.values
                    }

                    // Points are joined by "|" and coordinates by ";", for example
                    // "1.0;2.0|3.0;4.0|5.0;6.0|1.0;2.0".
                    fkTypeResult = mapOf(
                        "type" to "area",
                        "id" to state.getQuantityOrString(R.string._area_disegnata_su_mappa, null),
                        "list" to areaPoints.joinToString("|") { it.joinToString(";") }
                    )
                }

                else -> return@onFilterInput SearchSyncResult(SearchSyncResult.Status.ERROR, null)
            }
        }

        // Province only (no comune)
        !fi.hasComune() && currentValue["fkProvincia"] != null && currentValue["fkProvincia"].toString().isNotEmpty() -> {
            // This result has no "list" entry, so any mapping of "list" writes null.
            fkTypeResult = mapOf("type" to "prov", "id" to currentValue["fkProvincia"].toString())
        }

        // Macrozone
        currentValue["fkMacrozonaV2"] != null && currentValue["fkMacrozonaV2"].toString().isNotEmpty() && fi.hasComune() -> {
            // When extraFields holds multiMicrozona, it takes priority over the plain
            // fkMacrozonaV2 value.
            val extra = currentValue["extraFields"]?.let { state.deserialize(it.toString())}
            val resultMacroStrings = if(extra?.get("multiMicrozona") != null ){
                val multiZone = extra["multiMicrozona"] as? Map<String, Any?>
                // A missing or wrongly typed collection becomes empty instead of failing.
                val multiMicroZones = multiZone?.get("fkMicrozona") as? Collection<Any?> ?: emptyList<Any?>()
                val multiMacroZones = multiZone?.get("fkMacrozona") as? Collection<Any?> ?: emptyList<Any?>()
                // Starts from the macrozone ids. Each micro group removes one plain group id and
                // adds "group[children]", for example ["10","11"] with group 10 gives
                // ["11","10[...]"].
                multiMacroZones.toMutableList().let {
                    if(multiMicroZones.isNotEmpty()){
                        try {
                            // The cities database is opened on each call that has micro-zones.
                            MicrozoneLocalDataSource(NavModule.createCitiesDb(state.context).stationDao())
                                .getGroupedMicrozones(multiMicroZones)
                                .forEach { sg ->
                                    it.remove(sg.idGroup.toString())
                                    it.add("${sg.idGroup}[${sg.groupedChildren}]")
                                }
                        } catch (e: Exception){
                            Log2.logWarning("FiltersRuntimeEnv","Invalid micro-zones %s",e, multiMicroZones.joinToString(","))
                            // Any failure in the micro-zone lookup ends the call with ERROR.
                            return@onFilterInput SearchSyncResult(SearchSyncResult.Status.ERROR, null)
                        }
                        // toSet drops duplicates and keeps insertion order.
                        it.toSet()
                    } else {
                        it
                    }
                }
            } else {
                // Each comma-separated part must parse as an Int, so "3,7" is accepted while "3,x"
                // returns ERROR.
                val multi = currentValue["fkMacrozonaV2"]?.toString()?.split(",")
                if(multi != null && (multi.isEmpty() || multi.all{it.toIntOrNull() != null})) multi else return@onFilterInput SearchSyncResult(SearchSyncResult.Status.ERROR, null)
            }
            // For zones and metro, the id comes from the wrapper's input fkComune, not straight
            // from currentValue.
            fkTypeResult = mapOf(
                "type" to "zones",
                "id" to fi.input["fkComune"].toString(),
                "list" to resultMacroStrings.toList().joinToString(";")
            )
        }

        // Metro
        currentValue["metro_lines"] != null && currentValue["metro_lines"].toString().isNotEmpty() && fi.hasComune() -> {
            // An absent key gives an empty list. Note that an empty string still splits into one
            // blank element.
            val metroStationsIds = currentValue["metro_stations"]?.toString()?.split(",") ?: emptyList()
            val metroLinesIds = currentValue["metro_lines"]?.toString()?.split(",") ?: emptyList()

            val metroLinesWithStations = metroLinesIds.toMutableList().let {
                if(metroStationsIds.isNotEmpty()){
                    val stationIds = metroStationsIds
                        .filter { id -> id.isNotBlank() }
                        .map { id -> id.trim().toLongOrNull() ?: return@onFilterInput SearchSyncResult(SearchSyncResult.Status.ERROR, null) }
                    val metroStationSource = NavModule.createCitiesDb(state.context).zoneDao()
                    // group_concat gives the ids of the selected stations as one value for each
                    // metro line.
                    val query = SimpleSQLiteQuery(
                        "SELECT fkMetro, group_concat(id) as groupedMetroStations FROM MetroStation WHERE id IN (" +
                            stationIds.joinToString(",") + ") GROUP BY fkMetro"
                    )
                    // This does the same replacement as for macrozones, turning a line id into
                    // "line[stations]". A null groupedMetroStations throws here.
                    metroStationSource.findLineStationGroups(query)
                        .map { station -> GroupedLocality(station.fkMetro, station.groupedMetroStations!!) }
                        .forEach { sg ->
                            it.remove(sg.idGroup.toString())
                            it.add("${sg.idGroup}[${sg.groupedChildren}]")
                        }
                    // toSet drops duplicates while keeping order.
                    it.toSet()
                } else {
                    it
                }
            }

            fkTypeResult = mapOf(
                "type" to "metro",
                "id" to fi.input["fkComune"].toString(),
                "list" to metroLinesWithStations.toList().joinToString(";")
            )
        }

        // Comune (city)
        fi.hasComune() -> {
            // A city result carries only a type and an id, so any mapping of "list" writes null.
            fkTypeResult = mapOf("type" to "city", "id" to currentValue["fkComune"].toString())
        }

        // No location
        else -> {
            // No location entry matched, so the call returns ERROR without touching the state.
            return@onFilterInput SearchSyncResult(SearchSyncResult.Status.ERROR, null)
        }
    }

    // Map results back to filter state
    me.valueMappings?.forEach { (fI, filterName) ->
        state.putValue(fkTypeResult[fI], filterName)
    }

    // SUCCESS is returned after the mappings. A mapping whose key is missing from the result has
    // already put null into the state.
    SearchSyncResult(SearchSyncResult.Status.SUCCESS)
}
