/*
 * Translates a locality value map with type, id and list keys into request parameters written into
 * output. Each type writes its own keys: city and prov copy the id, zones or locality and metro
 * split list into outer codes and bracketed sub-codes, and point and area reshape list. Input
 * matching no branch throws, so the caller gets an exception rather than an empty output.
 */
package app.filter.rows

import app.metro.mapping.MetroUtils
import app.zone.codec.MicrozoneIdCodec
import it.mivenia.android.filters.domain.FiltersState

public object LocalityParamsMapper : Function4<FiltersState, FilterDefinition, MutableMap<String, Any?>, MutableMap<String, Any?>, Unit> {

    override fun invoke(
        state: FiltersState,
        me: FilterDefinition,
        value: MutableMap<String, Any?>,
        output: MutableMap<String, Any?>
    ) {
        val type = value["type"]
        // A missing id or list stays null and fails the isNullOrEmpty checks below.
        val id = value["id"]?.toString()
        val list = value["list"]?.toString()

        when {
            type == "city" && !id.isNullOrEmpty() -> {
                output["c"] = id
            }
            type == "prov" && !id.isNullOrEmpty() -> {
                output["pr"] = id
            }
            (type == "zones" || type == "locality") && !id.isNullOrEmpty() -> {

                // A missing list returns from invoke and leaves output untouched, even though the
                // id is present.
                val list = value["list"]?.toString() ?: return
                val zoneArray = arrayListOf<String>()
                val subZones = arrayListOf<String>()

                // Empty segments are kept, so a trailing semicolon adds an empty zone code; if the
                // match in 5[51,52] is [51,52], then 5 goes to z2, and 51 and 52 go to z3.
                list.split(";").forEach { zone ->

                    MicrozoneIdCodec.bracketPattern.find(zone)?.let {
                            zoneArray.add(zone.removeRange(it.range))
                            it.value.removeSurrounding("[", "]").split(",").forEach {
                                subZones.add(it)
                            }
                    } ?: zoneArray.add(zone)
                }

                if (zoneArray.isNotEmpty()) {
                    output["c"] = id
                    output["z2"] = zoneArray.joinToString(",")

                    if (subZones.isNotEmpty()) {
                        output["z3"] = subZones.joinToString(",")
                    }
                }
            }
            type == "point" && !list.isNullOrEmpty() -> {
                val param = list.split(";")

                // The list must split into exactly three parts, as in 45.1;9.2;500, which go to
                // lt, ln and radius in order; any other count makes require throw
                // IllegalArgumentException.
                require(param.size == 3)

                output["lt"] = param[0]
                output["ln"] = param[1]
                output["radius"] = param[2]
            }
            type == "area" && !list.isNullOrEmpty() -> {
                // 45.1|9.2;45.3|9.4 becomes 45.1 9.2,45.3 9.4.
                output["points"] = list.replace('|', ' ').replace(';', ',')
            }
            type == "metro" && !id.isNullOrEmpty() -> {

                val list = value["list"]?.toString() ?: return
                val lineArrays = arrayListOf<String>()
                val stationArray = arrayListOf<String>()

                // This is the same split as the zones branch: outer parts feed metro_lines and
                // bracket contents feed metro_stations.
                list.split(";").forEach { line ->

                    MetroUtils.bracketLookaheadRegex.find(line)?.let {
                        lineArrays.add(line.removeRange(it.range))
                        it.value.removeSurrounding("[", "]").split(",").forEach {
                            stationArray.add(it)
                        }
                    } ?: lineArrays.add(line)
                }

                if (lineArrays.isNotEmpty()) {
                    output["c"] = id
                    output["metro_lines"] = lineArrays.joinToString(",")

                    if (stationArray.isNotEmpty()) {
                        output["metro_stations"] = stationArray.joinToString(",")
                    }
                }
            }
            else -> {
                // error throws IllegalStateException, with the whole map in its message.
                error("Invalid locality $value")
            }
        }
    }

}
